package app.lantevik;

import android.annotation.SuppressLint;
import android.content.Context;

import app.base.util.MmkvPrefs;
import kotlin.Metadata;
import kotlin.jvm.internal.DefaultConstructorMarker;
import kotlin.jvm.internal.Intrinsics;
import org.jetbrains.annotations.NotNull;

@Metadata(
   bv = {1, 0, 3},
   mv = {1, 1, 13},
   k = 1,
   d1 = {"\u00000\n\u0002\u0018\u0002\n\u0002\u0010\0\n\0\n\u0002\u0018\u0002\n\u0002\b\u0002\n\u0002\u0018\u0002\n\0\n\u0002\u0010\u000e\n\u0002\b\u0005\n\u0002\u0010\u000b\n\u0002\b\u0003\n\u0002\u0010\u0002\n\u0002\b\u0006\u0018\0 \u00172\u00020\u0001:\u0001\u0017B\u000f\b\u0002\u0012\u0006\u0010\u0002\u001a\u00020\u0003\u00a2\u0006\u0002\u0010\u0004J\u0018\u0010\u0007\u001a\u00020\b2\u0006\u0010\t\u001a\u00020\b2\u0006\u0010\n\u001a\u00020\bH\u0002J\u0018\u0010\u000b\u001a\u00020\b2\u0006\u0010\t\u001a\u00020\b2\b\b\u0002\u0010\f\u001a\u00020\bJ\u0018\u0010\r\u001a\u00020\u000e2\u0006\u0010\t\u001a\u00020\b2\b\b\u0002\u0010\f\u001a\u00020\u000eJ\u0018\u0010\u000f\u001a\u00020\u000e2\u0006\u0010\t\u001a\u00020\b2\b\b\u0002\u0010\f\u001a\u00020\u000eJ\u0006\u0010\u0010\u001a\u00020\u000eJ\u0016\u0010\u0011\u001a\u00020\u00122\u0006\u0010\t\u001a\u00020\b2\u0006\u0010\u0013\u001a\u00020\u000eJ\u0016\u0010\u0014\u001a\u00020\u00122\u0006\u0010\t\u001a\u00020\b2\u0006\u0010\u0013\u001a\u00020\u000eJ\u0016\u0010\u0015\u001a\u00020\u00122\u0006\u0010\u0016\u001a\u00020\b2\u0006\u0010\t\u001a\u00020\bR\u000e\u0010\u0002\u001a\u00020\u0003X\u0082\u0004\u00a2\u0006\u0002\n\0R\u000e\u0010\u0005\u001a\u00020\u0006X\u0082\u0004\u00a2\u0006\u0002\n\0\u00a8\u0006\u0018"},
   d2 = {"Lcom/fb/lantevik/SharePrefManager;", "", "context", "Landroid/content/Context;", "(Landroid/content/Context;)V", "multiProcessSharedPref", "Lcom/me/gfx/base/utils/MultiProcessSharedPref;", "combineKey", "", "packageName", "featureType", "getCurrentSelectedSkinId", "default", "isBufferCountDownActive", "", "isFloatingSkinActive", "isQuickClick", "setBufferCountDownState", "", "active", "setFloatingSkinState", "setSkinSelected", "skinId", "Companion", "lantevik_release"}
)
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
      String selectedId = sharedPrefs.getString(buildPrefKey(packageName, "skin_type_choosing"), defaultId);
      if (selectedId == null) {
         selectedId = defaultId;
      }
      return selectedId;
   }

   // Uses "1" as the default id when bit 1 of mask is set.
   @NotNull
   public static String getCurrentSelectedSkinId$default(SkinPrefManager manager, String packageName, String defaultId, int mask, Object unused) {
      defaultId = (mask & 2) != 0 ? "1" : defaultId;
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
      return sharedPrefs.getBoolean(buildPrefKey(packageName, "buffer_timer"), defaultValue);
   }

   // Uses false as the default value when bit 1 of mask is set.
   public static boolean isBufferCountDownActive$default(SkinPrefManager manager, String packageName, boolean defaultValue, int mask, Object unused) {
      defaultValue = (mask & 2) != 0 ? false : defaultValue;
      return manager.isBufferCountDownActive(packageName, defaultValue);
   }

   public final void setSkinSelected(@NotNull String skinId, @NotNull String packageName) {
      Intrinsics.checkParameterIsNotNull(skinId, "skinId");
      Intrinsics.checkParameterIsNotNull(packageName, "packageName");
      sharedPrefs.putString(buildPrefKey(packageName, "skin_type_choosing"), skinId);
   }

   public final boolean isFloatingSkinActive(@NotNull String packageName, boolean defaultValue) {
      Intrinsics.checkParameterIsNotNull(packageName, "packageName");
      return sharedPrefs.getBoolean(buildPrefKey(packageName, "float_skin"), defaultValue);
   }

   // Uses false as the default value when bit 1 of mask is set.
   public static boolean isFloatingSkinActive$default(SkinPrefManager manager, String packageName, boolean defaultValue, int mask, Object unused) {
      defaultValue = (mask & 2) != 0 ? false : defaultValue;
      return manager.isFloatingSkinActive(packageName, defaultValue);
   }

   public final void setBufferCountDownState(@NotNull String packageName, boolean active) {
      Intrinsics.checkParameterIsNotNull(packageName, "packageName");
      sharedPrefs.putBoolean(buildPrefKey(packageName, "buffer_timer"), active);
   }

   public final void setFloatingSkinState(@NotNull String packageName, boolean active) {
      Intrinsics.checkParameterIsNotNull(packageName, "packageName");
      sharedPrefs.putBoolean(buildPrefKey(packageName, "float_skin"), active);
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
