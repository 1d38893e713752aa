/*
 * Exposes one MMKV store through both the SharedPreferences and SharedPreferences.Editor
 * interfaces, so code written against Android preferences reads and writes MMKV. One shared object
 * comes from getInstance, and init must run on it with a Context before any other method. Until
 * then, every read, write or listener call finds the preferences field null and throws Kotlin's
 * UninitializedPropertyAccessException. init sets up MMKV and opens the store named by MMKV_ID_KEY
 * in multi-process mode. Each interface method then passes its arguments straight to that MMKV
 * object and returns its result unchanged.
 */
package app.base.util;

import android.annotation.SuppressLint;
import android.content.Context;
import android.content.SharedPreferences;

import com.tencent.mmkv.MMKV;

import kotlin.jvm.internal.DefaultConstructorMarker;
import kotlin.jvm.internal.Intrinsics;

import org.jetbrains.annotations.NotNull;
import org.jetbrains.annotations.Nullable;

import java.util.Map;
import java.util.Set;

public final class MmkvPrefs implements SharedPreferences, SharedPreferences.Editor {
    /**
     * Set only by init; while it is null, every delegating method below throws instead of reaching
     * MMKV.
     */
    public MMKV preferences;

    /**
     * Store ID passed to MMKV.mmkvWithID; processes that open this ID in multi-process mode share
     * the same stored data.
     */
    public static final String MMKV_ID_KEY = "gfx_mmkv_id";

    public static final Companion Companion = new Companion(null);

    /**
     * Lazily created shared object. It is volatile so that a thread reading it outside the lock in
     * getInstance sees a fully constructed object.
     */
    @SuppressLint({"StaticFieldLeak"})
    public static volatile MmkvPrefs instance;
    /**
     * Simple class name, "MmkvPrefs", handed out by Companion.getTag.
     */
    public static final String CLASS_TAG = MmkvPrefs.class.getSimpleName();

    /**
     * Holds the singleton lookup and the tag getter; the static getInstance on the outer class
     * delegates here.
     */
    public static final class Companion {
        public Companion() {
        }

        public Companion(DefaultConstructorMarker marker) {
            this();
        }

        @NotNull
        public final MmkvPrefs getInstance() {
            // Double-checked locking: once the object exists, the unlocked read skips the lock.
            // The second read inside the lock stops two threads that both saw null from each
            // creating an object.
            MmkvPrefs mmkvPrefs = MmkvPrefs.instance;
            if (mmkvPrefs == null) {
                synchronized (MmkvPrefs.class) {
                    mmkvPrefs = MmkvPrefs.instance;
                    if (mmkvPrefs == null) {
                        // The new object has no store yet, so callers still need to call init on
                        // it before use.
                        mmkvPrefs = new MmkvPrefs();
                        MmkvPrefs.instance = mmkvPrefs;
                    }
                }
            }
            return mmkvPrefs;
        }

        public final String getTag() {
            return MmkvPrefs.CLASS_TAG;
        }
    }

    /**
     * Public, so objects other than the shared one can be created; each of them needs its own init
     * call.
     */
    public MmkvPrefs() {
    }

    /**
     * Static entry point for Java callers; it returns the same object as Companion.getInstance().
     */
    @NotNull
    public static MmkvPrefs getInstance() {
        return Companion.getInstance();
    }

    public final void init(@NotNull Context context) {

        Intrinsics.checkParameterIsNotNull(context, "context");
        // The library is set up before the store is opened, because mmkvWithID depends on MMKV
        // being initialized. This runs again on every init call.
        MMKV.initialize(context);
        MMKV mmkv = MMKV.mmkvWithID(MMKV_ID_KEY, MMKV.MULTI_PROCESS_MODE);
        // Throws IllegalStateException if MMKV returned null, so this line never leaves
        // preferences set to null.
        Intrinsics.checkExpressionValueIsNotNull(mmkv, "MMKV.mmkvWithID(DEFAULT_\u2026 MMKV.MULTI_PROCESS_MODE)");
        // Calling init again replaces the store this object delegates to.
        this.preferences = mmkv;
    }

    @Override
    public void apply() {
        MMKV mmkv = this.preferences;
        // The same guard opens every method below. A missing init shows up as
        // UninitializedPropertyAccessException naming "preferences", not as a
        // NullPointerException, and the MMKV call after it is never reached.
        if (null == mmkv) {
            Intrinsics.throwUninitializedPropertyAccessException("preferences");
        }
        mmkv.apply();
    }

    @Override
    @NotNull
    public SharedPreferences.Editor clear() {
        MMKV mmkv = this.preferences;
        if (null == mmkv) {
            Intrinsics.throwUninitializedPropertyAccessException("preferences");
        }
        // Returns the editor MMKV hands back, not this wrapper, so calls chained on the result go
        // to MMKV directly.
        SharedPreferences.Editor clear = mmkv.clear();
        Intrinsics.checkExpressionValueIsNotNull(clear, "preferences.clear()");
        return clear;
    }

    @Override
    public boolean commit() {
        MMKV mmkv = this.preferences;
        if (null == mmkv) {
            Intrinsics.throwUninitializedPropertyAccessException("preferences");
        }
        return mmkv.commit();
    }

    @Override
    public boolean contains(@Nullable String key) {
        MMKV mmkv = this.preferences;
        if (null == mmkv) {
            Intrinsics.throwUninitializedPropertyAccessException("preferences");
        }
        // Answers from the MMKV store; the store is only there after init.
        return mmkv.contains(key);
    }

    @Override
    @NotNull
    public SharedPreferences.Editor edit() {
        MMKV mmkv = this.preferences;
        if (null == mmkv) {
            Intrinsics.throwUninitializedPropertyAccessException("preferences");
        }
        // Hands out MMKV's editor even though this class is itself an Editor, so callers can write
        // through either one.
        SharedPreferences.Editor edit = mmkv.edit();
        Intrinsics.checkExpressionValueIsNotNull(edit, "preferences.edit()");
        return edit;
    }

    @Override
    @NotNull
    public Map<String, ?> getAll() {
        MMKV mmkv = this.preferences;
        if (null == mmkv) {
            Intrinsics.throwUninitializedPropertyAccessException("preferences");
        }
        Map<String, ?> all = mmkv.getAll();
        Intrinsics.checkExpressionValueIsNotNull(all, "preferences.all");
        return all;
    }

    @Override
    public boolean getBoolean(@Nullable String key, boolean defValue) {
        MMKV mmkv = this.preferences;
        if (null == mmkv) {
            Intrinsics.throwUninitializedPropertyAccessException("preferences");
        }
        // defValue comes back when the key is absent: getBoolean("seen", false) returns false if
        // "seen" was never written.
        return mmkv.getBoolean(key, defValue);
    }

    @Override
    public float getFloat(@Nullable String key, float defValue) {
        MMKV mmkv = this.preferences;
        if (null == mmkv) {
            Intrinsics.throwUninitializedPropertyAccessException("preferences");
        }
        return mmkv.getFloat(key, defValue);
    }

    @Override
    public int getInt(@Nullable String key, int defValue) {
        MMKV mmkv = this.preferences;
        if (null == mmkv) {
            Intrinsics.throwUninitializedPropertyAccessException("preferences");
        }
        // For example, getInt("count", 7) returns 7 until putInt("count", n) has stored a value.
        return mmkv.getInt(key, defValue);
    }

    @Override
    public long getLong(@Nullable String key, long defValue) {
        MMKV mmkv = this.preferences;
        if (null == mmkv) {
            Intrinsics.throwUninitializedPropertyAccessException("preferences");
        }
        return mmkv.getLong(key, defValue);
    }

    @Override
    @Nullable
    public String getString(@Nullable String key, @Nullable String defValue) {
        MMKV mmkv = this.preferences;
        if (null == mmkv) {
            Intrinsics.throwUninitializedPropertyAccessException("preferences");
        }
        // A null defValue passes through, so an absent key gives null here.
        return mmkv.getString(key, defValue);
    }

    @Override
    @Nullable
    public Set<String> getStringSet(@Nullable String key, @Nullable Set<String> defValues) {
        MMKV mmkv = this.preferences;
        if (null == mmkv) {
            Intrinsics.throwUninitializedPropertyAccessException("preferences");
        }
        return mmkv.getStringSet(key, defValues);
    }

    @Override
    @NotNull
    public SharedPreferences.Editor putBoolean(@Nullable String key, boolean value) {
        MMKV mmkv = this.preferences;
        if (null == mmkv) {
            Intrinsics.throwUninitializedPropertyAccessException("preferences");
        }
        // As with clear, the returned editor belongs to MMKV, not to this wrapper; the same holds
        // for each put method below.
        SharedPreferences.Editor putBoolean = mmkv.putBoolean(key, value);
        Intrinsics.checkExpressionValueIsNotNull(putBoolean, "preferences.putBoolean(key, value)");
        return putBoolean;
    }

    @Override
    @NotNull
    public SharedPreferences.Editor putFloat(@Nullable String key, float value) {
        MMKV mmkv = this.preferences;
        if (null == mmkv) {
            Intrinsics.throwUninitializedPropertyAccessException("preferences");
        }
        SharedPreferences.Editor putFloat = mmkv.putFloat(key, value);
        Intrinsics.checkExpressionValueIsNotNull(putFloat, "preferences.putFloat(key, value)");
        return putFloat;
    }

    @Override
    @NotNull
    public SharedPreferences.Editor putInt(@Nullable String key, int value) {
        MMKV mmkv = this.preferences;
        if (null == mmkv) {
            Intrinsics.throwUninitializedPropertyAccessException("preferences");
        }
        SharedPreferences.Editor putInt = mmkv.putInt(key, value);
        Intrinsics.checkExpressionValueIsNotNull(putInt, "preferences.putInt(key, value)");
        return putInt;
    }

    @Override
    @NotNull
    public SharedPreferences.Editor putLong(@Nullable String key, long value) {
        MMKV mmkv = this.preferences;
        if (null == mmkv) {
            Intrinsics.throwUninitializedPropertyAccessException("preferences");
        }
        SharedPreferences.Editor putLong = mmkv.putLong(key, value);
        Intrinsics.checkExpressionValueIsNotNull(putLong, "preferences.putLong(key, value)");
        return putLong;
    }

    @Override
    @NotNull
    public SharedPreferences.Editor putString(@Nullable String key, @Nullable String value) {
        MMKV mmkv = this.preferences;
        if (null == mmkv) {
            Intrinsics.throwUninitializedPropertyAccessException("preferences");
        }
        // The key and value go to MMKV as given, with no check here, including null.
        SharedPreferences.Editor putString = mmkv.putString(key, value);
        Intrinsics.checkExpressionValueIsNotNull(putString, "preferences.putString(key, value)");
        return putString;
    }

    @Override
    @NotNull
    public SharedPreferences.Editor putStringSet(@Nullable String key, @Nullable Set<String> values) {
        MMKV mmkv = this.preferences;
        if (null == mmkv) {
            Intrinsics.throwUninitializedPropertyAccessException("preferences");
        }
        // The set is passed to MMKV as given; this wrapper keeps no copy of its own.
        SharedPreferences.Editor putStringSet = mmkv.putStringSet(key, values);
        Intrinsics.checkExpressionValueIsNotNull(putStringSet, "preferences.putStringSet(key, values)");
        return putStringSet;
    }

    @Override
    public void registerOnSharedPreferenceChangeListener(@Nullable SharedPreferences.OnSharedPreferenceChangeListener listener) {
        MMKV mmkv = this.preferences;
        if (null == mmkv) {
            Intrinsics.throwUninitializedPropertyAccessException("preferences");
        }
        mmkv.registerOnSharedPreferenceChangeListener(listener);
    }

    @Override
    @NotNull
    public SharedPreferences.Editor remove(@Nullable String key) {
        MMKV mmkv = this.preferences;
        if (null == mmkv) {
            Intrinsics.throwUninitializedPropertyAccessException("preferences");
        }
        // Deletes the key from the MMKV store, after which the getters above return their defaults
        // for it.
        SharedPreferences.Editor remove = mmkv.remove(key);
        Intrinsics.checkExpressionValueIsNotNull(remove, "preferences.remove(key)");
        return remove;
    }

    @Override
    public void unregisterOnSharedPreferenceChangeListener(@Nullable SharedPreferences.OnSharedPreferenceChangeListener listener) {
        MMKV mmkv = this.preferences;
        if (null == mmkv) {
            Intrinsics.throwUninitializedPropertyAccessException("preferences");
        }
        mmkv.unregisterOnSharedPreferenceChangeListener(listener);
    }
}
