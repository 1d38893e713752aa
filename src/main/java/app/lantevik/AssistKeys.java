package app.lantevik;

import org.jetbrains.annotations.NotNull;

public final class AssistKeys {

    /**
     * Every directory path ends in "/", so a file name can be appended directly.
     */
    public static final @NotNull String MLBB_IMAGE_DIR = "mlbb/images/";
    public static final @NotNull String MLBB_BUFFER_DIR = "mlbb/buffer/";
    public static final @NotNull String MLBB_SKIN_DIR_1 = "mlbb/skins/1/";
    public static final @NotNull String MLBB_SKIN_DIR_2 = "mlbb/skins/2/";
    public static final @NotNull String MLBB_SKIN_DIR_3 = "mlbb/skins/3/";
    public static final @NotNull String MLBB_SKIN_DIR_4 = "mlbb/skins/4/";
    public static final @NotNull String MLBB_SKIN_DIR_5 = "mlbb/skins/5/";

    public static final @NotNull String PUBG_IMAGE_DIR = "pubg/images/";
    public static final @NotNull String PUBG_GUNSIGHT_DIR = "pubg/gunsight/";
    public static final @NotNull String PUBG_RESOURCE_MAP_DIR = "pubg/resourcemap/";
    public static final @NotNull String PUBG_SKIN_DIR_1 = "pubg/skins/1/";
    public static final @NotNull String PUBG_SKIN_DIR_2 = "pubg/skins/2/";
    public static final @NotNull String PUBG_SKIN_DIR_3 = "pubg/skins/3/";
    public static final @NotNull String PUBG_SKIN_DIR_4 = "pubg/skins/4/";
    public static final @NotNull String PUBG_SKIN_DIR_5 = "pubg/skins/5/";
    public static final @NotNull String PUBG_SKIN_DIR_6 = "pubg/skins/6/";
    public static final @NotNull String PUBG_SKIN_DIR_7 = "pubg/skins/7/";
    public static final @NotNull String PUBG_SKIN_DIR_8 = "pubg/skins/8/";

    /**
     * 游戏包名
     */
    public static final @NotNull String MOBILE_LEGENDS_PACKAGE = "com.mobile.legends";
    public static final @NotNull String PUBG_PACKAGE = "com.tencent.ig";

    //广播
    public static final @NotNull String SKIN_REPORT_ACTION = "com.gokoo.mosfun.skin_report.RECEIVE";
    public static final @NotNull String EXTRA_GAME_NAME = "game_name";
    public static final @NotNull String EXTRA_PACKAGE_NAME = "package_name";
    public static final @NotNull String EXTRA_SKIN_NAME = "skin_name";
    public static final @NotNull String EXTRA_REPORT_TIME = "report_time";

    public static final @NotNull String PLUGIN_LOAD_FAILED_ACTION = "com.gokoo.mosfun.plugin_load_failed_report.RECEIVE";

    /**
     * Same text as EXTRA_PACKAGE_NAME, but this key is for stored preferences and that one for
     * intent extras; changing one does not change the other.
     */
    public static final @NotNull String PREF_PACKAGE_NAME = "package_name";
    public static final @NotNull String PREF_IS_NOTCH = "is_notch";
    public static final @NotNull String PREF_NOTCH_HEIGHT = "notch_height";
    public static final @NotNull String PREF_IS_SUPPORT_ENABLE_MAP = "is_support_enable_map";

}
