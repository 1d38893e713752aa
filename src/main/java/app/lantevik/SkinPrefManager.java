package app.lantevik;

import android.annotation.SuppressLint;
import android.content.Context;

import app.base.util.MmkvPrefs;
import kotlin.jvm.internal.DefaultConstructorMarker;
import kotlin.jvm.internal.Intrinsics;
import org.jetbrains.annotations.NotNull;

public final class SkinPrefManager {
   public static final String SKIN_TYPE_KEY = "skin_type_choosing";
   public static final String BUFFER_TIMER_KEY = "buffer_timer";
   public static final String FLOAT_SKIN_KEY = "float_skin";
   public static final String PUBG_SIGHT_TYPE_KEY = "pubg_sight_type_choosing";
   public static final String DEFAULT_SKIN_ID = "1";
   public final Context appContext;
   public final MmkvPrefs sharedPrefs;
   @SuppressLint({"StaticFieldLeak"})
   public static SkinPrefManager instance;
   public static final SkinPrefManager.Companion Companion = new SkinPrefManager.Companion((DefaultConstructorMarker) null);

   private final String buildPrefKey(String packageName, String featureType) {
      return packageName + '_' + featureType;
   }

   @NotNull
   public final String getCurrentSelectedSkinId(@NotNull String packageName, @NotNull String defaultId) {
      Intrinsics.checkParameterIsNotNull(packageName, "packageName");
      Intrinsics.checkParameterIsNotNull(defaultId, "default");
      String selectedId = sharedPrefs.getString(buildPrefKey(packageName, SKIN_TYPE_KEY), defaultId);
      if (selectedId == null) {
         selectedId = defaultId;
      }
      return selectedId;
   }

   // Uses "1" as the default id when bit 1 of mask is set.
   @NotNull
   public static String getCurrentSelectedSkinId$default(SkinPrefManager manager, String packageName, String defaultId, int mask, Object unused) {
      defaultId = (mask & 2) != 0 ? DEFAULT_SKIN_ID : defaultId;
      return manager.getCurrentSelectedSkinId(packageName, defaultId);
   }

   public final boolean isQuickClick() {
      long now = System.currentTimeMillis();
      long lastClickTime = sharedPrefs.getLong("LAST_CLICK_TIME", now - 5000L);
      boolean quickClick = now - lastClickTime < 1000L;
      sharedPrefs.putLong("LAST_CLICK_TIME", now);
      return quickClick;
   }

   public final boolean isBufferCountDownActive(@NotNull String packageName, boolean defaultValue) {
      Intrinsics.checkParameterIsNotNull(packageName, "packageName");
      return sharedPrefs.getBoolean(buildPrefKey(packageName, BUFFER_TIMER_KEY), defaultValue);
   }

   // Uses false as the default value when bit 1 of mask is set.
   public static boolean isBufferCountDownActive$default(SkinPrefManager manager, String packageName, boolean defaultValue, int mask, Object unused) {
      defaultValue = (mask & 2) != 0 ? false : defaultValue;
      return manager.isBufferCountDownActive(packageName, defaultValue);
   }

   public final void setSkinSelected(@NotNull String skinId, @NotNull String packageName) {
      Intrinsics.checkParameterIsNotNull(skinId, "skinId");
      Intrinsics.checkParameterIsNotNull(packageName, "packageName");
      sharedPrefs.putString(buildPrefKey(packageName, SKIN_TYPE_KEY), skinId);
   }

   public final boolean isFloatingSkinActive(@NotNull String packageName, boolean defaultValue) {
      Intrinsics.checkParameterIsNotNull(packageName, "packageName");
      return sharedPrefs.getBoolean(buildPrefKey(packageName, FLOAT_SKIN_KEY), defaultValue);
   }

   // Uses false as the default value when bit 1 of mask is set.
   public static boolean isFloatingSkinActive$default(SkinPrefManager manager, String packageName, boolean defaultValue, int mask, Object unused) {
      defaultValue = (mask & 2) != 0 ? false : defaultValue;
      return manager.isFloatingSkinActive(packageName, defaultValue);
   }

   public final void setBufferCountDownState(@NotNull String packageName, boolean active) {
      Intrinsics.checkParameterIsNotNull(packageName, "packageName");
      sharedPrefs.putBoolean(buildPrefKey(packageName, BUFFER_TIMER_KEY), active);
   }

   public final void setFloatingSkinState(@NotNull String packageName, boolean active) {
      Intrinsics.checkParameterIsNotNull(packageName, "packageName");
      sharedPrefs.putBoolean(buildPrefKey(packageName, FLOAT_SKIN_KEY), active);
   }

   public static SkinPrefManager getInstance(@NotNull Context context) {
      return Companion.getInstance(context);
   }

   public SkinPrefManager(Context context) {
      this.appContext = context;
      this.sharedPrefs = MmkvPrefs.Companion.getInstance();
   }

   public SkinPrefManager(Context context, DefaultConstructorMarker constructorMarker) {
      this(context);
   }

   public static final void access$setCachedInstance$cp(SkinPrefManager manager) {
      instance = manager;
   }

   public static final SkinPrefManager access$getCachedInstance$cp() {
      return instance;
   }

   public static final class Companion {
      @NotNull
      public final SkinPrefManager getInstance(@NotNull Context context) {
         Intrinsics.checkParameterIsNotNull(context, "context");
         SkinPrefManager cached = SkinPrefManager.access$getCachedInstance$cp();
         if (cached == null) {
            synchronized (this) {
               cached = SkinPrefManager.access$getCachedInstance$cp();
               if (cached == null) {
                  cached = new SkinPrefManager(context, (DefaultConstructorMarker) null);
                  SkinPrefManager.access$setCachedInstance$cp(cached);
               }
            }
         }
         return cached;
      }

      public Companion() {
         super();
      }

      public Companion(DefaultConstructorMarker constructorMarker) {
         this();
      }
   }
}
