/*
 * Holds shared constants: the JSON key names that RomInfoParser reads from the ROM description,
 * the two config file names, and a table from action names to AccessibilityNodeInfo action ids.
 */
package app.rom;

import android.view.accessibility.AccessibilityNodeInfo;

import java.util.HashMap;
import java.util.Map;

public class RomConfig {
    public static final String KEY_ID = "id";
    public static final String KEY_VALUE_SEPARATOR = "=";
    public static final int    ITEM_LIMIT = 4;

    public class PermissionFiles {
        public static final String CM_PERMISSION_FILE = "cm_cn_permission.json";
    }

    public static final String ROM_INFO_FILE = "rom_info_data.json";

    public static final String KEY_VERSION = "version";
    public static final String KEY_ROM_ITEMS = "rom_items";
    public static final String KEY_FEATURE_ITEMS = "feature_items";

    public static final String KEY_ROM_ID = "rom_id";
    public static final String KEY_ROM_NAME = "rom_name";

    public static final String KEY_KEY = "key";
    public static final String KEY_VALUE = "value";
    public static final String KEY_CONDITION = "condition";

    /**
     * Filled once by the static block below with only "click". A lookup of any other name returns
     * null.
     */
    public static final Map<String, Integer> CLICK_CODE_MAP = new HashMap<>();

    static {
        CLICK_CODE_MAP.put("click", AccessibilityNodeInfo.ACTION_CLICK);
    }
}
