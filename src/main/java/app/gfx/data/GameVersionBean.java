package app.gfx.data;

import android.content.pm.ApplicationInfo;

import kotlin.jvm.internal.DefaultConstructorMarker;
import kotlin.jvm.internal.Intrinsics;

/**
 * Holds one game version entry. equals and hashCode cover all five fields, including the mutable
 * selected flag.
 */
public final class GameVersionBean {
    @org.jetbrains.annotations.NotNull
    public final String gameName;
    @org.jetbrains.annotations.NotNull
    public final String packageName;
    @org.jetbrains.annotations.NotNull
    public final String gameVersion;
    @org.jetbrains.annotations.Nullable
    public final ApplicationInfo appInfo;
    /**
     * This field takes part in equals and hashCode. Changing it while the bean is in a hash set or
     * map key makes the entry unfindable.
     */
    public boolean selected;

    @org.jetbrains.annotations.NotNull
    public final String getGameName() {
        return this.gameName;
    }

    public final void setSelected(boolean selected) {
        this.selected = selected;
    }

    @org.jetbrains.annotations.NotNull
    public final String getPackageName() {
        return this.packageName;
    }

    @org.jetbrains.annotations.NotNull
    public final String getGameVersion() {
        return this.gameVersion;
    }

    @org.jetbrains.annotations.Nullable
    public final ApplicationInfo getAppInfo() {
        return this.appInfo;
    }

    public final boolean isSelected() {
        return this.selected;
    }

    public GameVersionBean(@org.jetbrains.annotations.NotNull String gameName, @org.jetbrains.annotations.NotNull String packageName, @org.jetbrains.annotations.NotNull String gameVersion, @org.jetbrains.annotations.Nullable ApplicationInfo appInfo, boolean selected) {
        super();
        this.gameName = gameName;
        this.packageName = packageName;
        this.gameVersion = gameVersion;
        this.appInfo = appInfo;
        this.selected = selected;
    }

    /**
     * Defaults constructor. Mask bit 8 replaces appInfo with null and bit 16 replaces selected
     * with false, so mask 24 resets both. The marker is not read.
     */
    public GameVersionBean(String gameName, String packageName, String gameVersion, ApplicationInfo appInfo, boolean selected, int mask, DefaultConstructorMarker marker) {
        this(gameName, packageName, gameVersion, (mask & 8) != 0 ? null : appInfo, (mask & 16) != 0 ? false : selected);
    }

    /**
     * Each mask bit 1, 2, 4, 8 and 16 takes the matching field from bean instead of the argument,
     * in field order. Mask 31 gives a field-for-field copy, and mask 16 changes everything except
     * selected.
     */
    @org.jetbrains.annotations.NotNull
    public static GameVersionBean copy(GameVersionBean bean, String gameName, String packageName, String version, ApplicationInfo info, boolean selected, int mask, Object marker) {
        if ((mask & 1) != 0) {
            gameName = bean.gameName;
        }

        if ((mask & 2) != 0) {
            packageName = bean.packageName;
        }

        if ((mask & 4) != 0) {
            version = bean.gameVersion;
        }

        if ((mask & 8) != 0) {
            info = bean.appInfo;
        }

        if ((mask & 16) != 0) {
            selected = bean.selected;
        }

        return bean.copy(gameName, packageName, version, info, selected);
    }

    /**
     * Always returns a new instance. The strings and appInfo are the same references, not copies.
     */
    @org.jetbrains.annotations.NotNull
    public final GameVersionBean copy(@org.jetbrains.annotations.NotNull String gameName, @org.jetbrains.annotations.NotNull String packageName, @org.jetbrains.annotations.NotNull String gameVersion, @org.jetbrains.annotations.Nullable ApplicationInfo appInfo, boolean selected) {
        return new GameVersionBean(gameName, packageName, gameVersion, appInfo, selected);
    }

    @org.jetbrains.annotations.NotNull
    public final String component1() {
        return this.gameName;
    }

    @org.jetbrains.annotations.NotNull
    public final String component2() {
        return this.packageName;
    }

    @org.jetbrains.annotations.NotNull
    public final String component3() {
        return this.gameVersion;
    }

    @org.jetbrains.annotations.Nullable
    public final ApplicationInfo component4() {
        return this.appInfo;
    }

    public final boolean component5() {
        return this.selected;
    }

    @org.jetbrains.annotations.NotNull
    public String toString() {
        return "GameVersionBean(gameName=" + gameName + ", packageName=" + packageName + ", gameVersion=" + gameVersion + ", appInfo=" + appInfo + ", isSelected=" + selected +")";
    }

    public int hashCode() {
        // Each field's hash, or 0 for null, is folded in with multiplier 31. selected adds 1 or 0
        // last.
        return (((((gameName!=null? gameName.hashCode() :0)* 31+(packageName!=null? packageName.hashCode() :0))* 31+(gameVersion!=null? gameVersion.hashCode() :0))* 31+(appInfo!=null? appInfo.hashCode() :0))* 31)+(selected ? 1 : 0);
    }

    /**
     * The same reference is equal at once. Otherwise every field must match, and null fields equal
     * only null.
     */
    public boolean equals(@org.jetbrains.annotations.Nullable Object obj) {
        if (this != obj) {
            if (obj instanceof GameVersionBean) {
                GameVersionBean other = (GameVersionBean)obj;
                if (Intrinsics.areEqual(this.gameName, other.gameName) && Intrinsics.areEqual(this.packageName, other.packageName) && Intrinsics.areEqual(this.gameVersion, other.gameVersion) && Intrinsics.areEqual(this.appInfo, other.appInfo) && this.selected == other.selected) {
                    return true;
                }
            }

            return false;
        }
        return true;
    }
}
