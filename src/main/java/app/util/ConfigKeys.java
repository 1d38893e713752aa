/*
 * String constants shared across the app. Most are names of entries in the local MmkvPrefs store,
 * RemoteConfig parameters or analytics events; a few are literal values: a package name, ad engine
 * names, ad unit ids, a path fragment and storage URIs. Lookups match these strings exactly, so
 * renaming a value leaves data saved under the old name unreachable and stops reading a remote
 * parameter of that name.
 */
package app.util;

public class ConfigKeys {

    public static final String MAIN_PAGE_RATE_ME_BUTTON_SHOW = "main_page_rate_me_button_show";

    public static final String RECOMMEND_RATING = "recommend_rating";
    
    /**
     * Not a lookup key but a package name; it is the same string as the last entry of
     * CustomUtils.GAME_PACKAGES.
     */
    public static final String FREE_FIRE_PACKAGE = "com.dts.freefireth";
    public static final String IS_SEL_RECOMMEND_CFG = "is_sel_recommend_cfg";
    public static final String NEW_STYLE = "new_style";
    public static final String RECOMMEND_RATING_LAUNCH_COUNT = "recommend_rating_launch_count";

    /**
     * Holds the package the user last chose; CustomUtils.getInstalledGamePackages marks the
     * matching installed entry as selected.
     */
    public static final String SELECTED_PACKAGE = "selected_package";
    
    /**
     * Written by CustomUtils.setVip and read by CustomUtils.isVip, which gives false when it is
     * absent.
     */
    public static final String IS_VIP = "is_vip";
    /**
     * DialogHelper.showTipDialog reads these TIP_ entries from remote config. A tip shows only
     * when the title, content and button text are all non-empty and the app version code lies
     * within TIP_MIN_VCODE..TIP_MAX_VCODE inclusive. TIP_CONTENT is also written to local prefs
     * once a tip shows, so the same content appears only once.
     */
    public static final String TIP_TITLE = "tip_title";
    public static final String TIP_CONTENT = "tip_content";
    public static final String TIP_BTN_TEXT = "tip_btn_text";
    public static final String TIP_URL = "tip_url";
    public static final String TIP_IS_CANCEL = "tip_iscancel";
    public static final String TIP_MIN_VCODE = "tip_min_vcode";
    public static final String TIP_MAX_VCODE = "tip_max_vcode";
    /**
     * Used as an analytics event name; it is logged each time a tip dialog is about to be built.
     */
    public static final String TIP_SHOW = "tip_show";

    // page recommand open click
    public static final String NEW_STYLE_RECOMMEND_CLICK_START = "newstyle_recommand_clickstart";
    public static final String NEW_STYLE_CUSTOM_CLICK_START = "newstyle_custom_clickstart";
    public static final String OLD_STYLE_110_CLICK_START = "oldstyle_110_clickstart";
    public static final String OLD_STYLE_120_CLICK_START = "oldstyle_120_clickstart";
    public static final String OLD_STYLE_130_CLICK_START = "oldstyle_130_clickstart";
    public static final String FREE_FIRE_CLICK_START = "freefire_clickstart";

    public static final String ADS_INIT_SUCCEED = "ads_init_succeed";
    public static final String ADS_IT_AD_LOADED = "ads_it_ad_loaded";
    public static final String ADS_IT_AD_CLOSED = "ads_it_ad_closed";

    public static final String DATA_AUTO_UPDATE_MAP_COUNT_DELTA = "data_auto_updata_map_countdelta";
    // Ads
    public static final String ADS_ENGINE = "ads_engine";
    /**
     * These are engine names, not keys. The _ID_TITLE keys around them sit beside literal unit
     * ids, which are values rather than lookup names.
     */
    public static final String AD_FB_ENGINE_NAME = "AdFb";
    public static final String AD_MOB_ENGINE_NAME = "AdMob";
    public static final String ADMOB_IT_ID_TITLE = "admob_it_id_title";
    public static final String ADMOB_IT_UNIT_ID = "YOUR_ADMOB_INTERSTITIAL_UNIT_ID";
    public static final String ADMOB_IT_LOAD_MAX_COUNT = "admob_it_load_maxcount";
    public static final String ADMOB_OPEN_ID_TITLE = "admob_open_id_title";
    public static final String ADMOB_OPEN_UNIT_ID = "YOUR_ADMOB_APP_OPEN_UNIT_ID";
    // native ad
    public static final String ADFB_NATIVE_ID_TITLE = "adfb_native_id_title";
    public static final String ADFB_NATIVE_UNIT_ID = "YOUR_FB_NATIVE_PLACEMENT_ID";
    // interstitial
    public static final String ADFB_IT_ID_TITLE = "adfb_it_id_title";
    public static final String ADFB_IT_UNIT_ID = "YOUR_FB_INTERSTITIAL_PLACEMENT_ID";

    public static final String ADS_ENABLE_SHOW = "ads_enableshow";
    public static final String ADS_OWNER_ENABLE_SHOW = "ads_owner_enableshow";

    public static final String ADS_OPEN_ENABLE_SHOW = "ads_open_enableshow";

    public static final String ADS_SHOW_DELTA_COUNT = "ads_show_deltacount";


    public static final String ADS_SHOW_LOCAL_DELTA_COUNT = "ads_show_local_deltacount";

    // Pubg type
    public static final String USE_PUBG_TYPE = "use_pubg_type";

    public static final String ADS_SHOW_FIRST_FB = "ads_show_first_fb";
    public static final String ADS_OWNER_TITLE = "ads_owner_title";
    public static final String MIN_FETCH_INTERVAL_SECONDS = "minimum_fetch_interval_in_seconds";
    public static final String ADS_OWNER_CONTENT = "ads_owner_content";
    public static final String DATA_CUSTOM_JSON = "data_custom_json";
    public static final String ADS_OWNER_URL = "ads_owner_url";
    public static final String DATA_CUSTOM_MAP_JSON = "data_custom_map_json";
    public static final String DATA_CPU_MAP_JSON = "data_cpu_map_json";
    public static final String DATA_CPU_JSON_SAVE_TIME = "data_cpu_json_savetime";
    public static final String DATA_DEFAULT_JSON = "data_default_json";
    public static final String DATA_FETCH_CPU_TIME_DELTA = "data_fetch_cpu_timedelta";
    public static final String DATA_RECOMMEND_OLD_FETCH_ENABLE = "data_recommend_old_fetch_isenable";
    /**
     * A path fragment with a slash at each end, so it can sit between a storage root and a package
     * name without adding separators.
     */
    public static final String ANDROID_DATA_PATH = "/Android/data/";


    public static final String ADS_FIRST_ENABLE_SHOW = "ads_first_enableshow";

    public static final String ADS_FIRST_SHOW_TIMEOUT = "ads_first_show_timeout";
    public static final String ADS_NOSHOW_COUNT = "ads_noshow_count";
    public static final String CURRENT_MAIN_TAB = "current_maintab";
    public static final String CURRENT_GFX_TAB = "current_gfxtab";

    /**
     * CustomUtils.getCurrentMode reads this from local prefs. A stored 0, or no entry at all,
     * means no mode has been saved yet.
     */
    public static final String CURRENT_MODE = "current_mode";

    // Storage Access Framework
    public static final String EXTERNAL_DATA_TREE_URI  =
            "content://com.android.externalstorage.documents/tree/primary%3AAndroid%2Fdata";

    /**
     * The tree URI above percent-encodes the path primary:Android/data. This document URI repeats
     * that tree and ends at the encoded primary: prefix, so it names a document only after a
     * relative path, encoded the same way, is appended.
     */
    public static final String EXTERNAL_DATA_DOCUMENT_URI =
            "content://com.android.externalstorage.documents/tree/primary%3AAndroid%2Fdata/document/primary%3A";



}
