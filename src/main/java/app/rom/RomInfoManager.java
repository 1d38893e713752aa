/*
 * Identifies the device's ROM by testing rule sets from RomInfoParser against the running system.
 * matchRomId walks the parsed ROM items in the order the map yields them and returns the id of the
 * first item whose every rule passes; getRomId caches that id. Each rule is routed by
 * checkFeature. Keys starting with "ro." are read as system properties, through reflection on
 * SystemProperties or else the getprop command. SDK_INT is compared as an integer. Other keys look
 * up Build fields cached lazily in systemProps.
 */
package app.rom;

import android.content.Context;
import android.os.Build;

import app.base.util.LogUtil;
import app.common.util.helper.LogMessageBuilder;
import app.rom.model.FeatureInfo;
import app.rom.model.FeatureSet;
import app.rom.model.FeatureSet.FeatureRule;
import app.rom.model.RomItem;

import java.io.BufferedReader;
import java.io.IOException;
import java.io.InputStreamReader;
import java.lang.reflect.InvocationTargetException;
import java.lang.reflect.Method;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class RomInfoManager {
    public static final String TAG = "RomInfoManager";

    /**
     * Returned when no config could be parsed or no item matches. getRomId also reads this value
     * as "not matched yet".
     */
    public static final int UNKNOWN_ROM_ID = 902;

    public static final String OP_EQUAL = "equal";
    public static final String OP_GE = "ge";
    public static final String OP_LE = "le";
    public static final String OP_GREATER = "greater";
    public static final String OP_NE = "ne";
    public static final String OP_LESS = "less";
    public static final String OP_CONTAIN = "contain";
    public static final String OP_LEFT_FUZZY = "lfm";
    public static final String OP_RIGHT_FUZZY = "rfm";

    public static final String  RO_PREFIX = "ro.";

    public Context context;
    public RomInfoParser parser;
    /**
     * Cached result of the last match, read and written only inside the synchronized getRomId.
     */
    public int  romId = UNKNOWN_ROM_ID;
    /**
     * Filled from Build by initBuildProps on the first getBuildProperty call and keyed by the
     * PROP_ names below.
     */
    public Map<String, String> systemProps = new HashMap<>();

    public static RomInfoManager instance ;
    /**
     * Low byte of the config version seen by the last matchRomId. It stays 0 until a config
     * parses, which keeps getRomId matching again on every call.
     */
    public byte configVersion = 0;



    //**********build 属性字符串搜索*************
    public static final String PROP_ID = "ID";
    public static final String PROP_DISPLAY = "DISPLAY";
    public static final String PROP_PRODUCT = "PRODUCT";
    public static final String PROP_DEVICE = "DEVICE";
    public static final String PROP_MANUFACTURER = "MANUFACTURER";
    public static final String PROP_BRAND = "BRAND";
    public static final String PROP_RELEASE = "RELEASE";
    public static final String PROP_SDK_INT = "SDK_INT";

    

    /**
     * Returns the shared manager, creating it with the first caller's context; contexts passed
     * later are ignored.
     */
    public static RomInfoManager getInstance(Context context) {
        if(instance == null) {
            instance = new RomInfoManager(context);
        }
        return instance;
    }


    public RomInfoManager(Context context) {
        this.context = context;
        parser = RomInfoParser.getInstance(context);
    }

    /**
     * A key missing from the map yields "", which compareStrings rejects, so a rule on such a key
     * never matches.
     */
    private String getBuildProperty(String key) {
        if(systemProps.isEmpty()) {
            initBuildProps();
        }
        String value = systemProps.get(key);
        return value == null ? "" : value;
    }

    /**
     * Compares the device value on the left with the configured one, e.g. configData 23,
     * systemData 29, "ge" gives 29 >= 23, true. Here "ne" means plain inequality, and any unknown
     * condition returns false.
     */
    private boolean compareInts(int configData, int systemData, String condition) {
        LogUtil.logInfo(TAG, "int configData " + configData + " systemData " + systemData + "  condition" + condition);
        if (condition.isEmpty()) return false;
        if (condition.equals(OP_NE)) {
            return systemData != configData;
        } else if (condition.equals(OP_EQUAL)) {
            return systemData == configData;
        } else if (condition.equals(OP_GE)) {
            return systemData >= configData;
        } else if (condition.equals(OP_GREATER)) {
            return systemData > configData;
        } else if (condition.equals(OP_LE)) {
            return systemData <= configData;
        } else if (condition.equals(OP_LESS)) {
            return systemData < configData;
        }
        return false;
    }

    private boolean checkFeature(FeatureRule featureRule) {
        if(featureRule == null) return false;

        if(featureRule.getKey().startsWith(RO_PREFIX)) {
            String systemPropertyValue = getSystemProperty(featureRule.getKey());
            LogUtil.logInfo(TAG, LogMessageBuilder.of("key =")
                    .append(featureRule.getKey())
                    .append("systemPropertyValue = ")
                    .append(systemPropertyValue).toString());

            return compareStrings(featureRule.getValue(), systemPropertyValue, featureRule.getCondition());
        } else {
            // SDK_INT is compared numerically so the ordering conditions work. A value that is not
            // an integer makes parseInt throw, and the rule fails.
            if(featureRule.getKey().equals(PROP_SDK_INT)) {
                int version = Build.VERSION.SDK_INT;
                try {
                    int configData = Integer.parseInt(featureRule.getValue());
                    return compareInts(configData, version, featureRule.getCondition());
                } catch (Exception e) {
                    e.printStackTrace();
                    return false;
                }
            }

            try {
                String systemData = getBuildProperty(featureRule.getKey());
                return compareStrings(featureRule.getValue(), systemData, featureRule.getCondition());
            } catch (Exception e) {
                e.printStackTrace();
                return false;
            }
        }

    }

    /**
     * Both sides are lowercased first. With configData "MIUI" and systemData "miui_v12",
     * "contain", "lfm" and "rfm" all hold, because each reduces to a substring test. "equal"
     * fails, and "ne" also fails because here it means "does not contain". Only "contain" is
     * matched case-sensitively as a condition name.
     */
    private boolean compareStrings(String configData, String systemData, String condition) {
        LogUtil.logInfo(TAG, "string configData "+ configData + " systemData "+ systemData + "condition"+condition);

        // Any null or empty argument returns false, so even "ne" cannot match a property that
        // reads as empty.
        if(configData == null || systemData == null || condition == null
                || configData.isEmpty() || systemData.isEmpty() || condition.isEmpty()) {
            return false;
        }

        String configMatches = configData.toLowerCase();
        String systemMatches = systemData.toLowerCase();

        if(condition.equals(OP_CONTAIN)) {
            return systemMatches.contains(configMatches);
        }

        if(condition.equalsIgnoreCase(OP_EQUAL)) {
            return systemMatches.equals(configMatches);
        }

        if(condition.equalsIgnoreCase(OP_LEFT_FUZZY)) {
            return systemMatches.indexOf(configMatches) >= 0;
        }

        if(condition.equalsIgnoreCase(OP_NE)) {
            return systemMatches.indexOf(configMatches) < 0;
        }

        if(condition.equalsIgnoreCase(OP_RIGHT_FUZZY)) {
            return systemMatches.lastIndexOf(configMatches) >= 0;
        }

        return false;
    }

    /**
     * Only "ro." keys are read; any other key returns "". The hidden SystemProperties.get(String)
     * is invoked by reflection, and if any reflective step throws, the getprop command is tried
     * instead, which may return null.
     */
    public static String getSystemProperty(String key) {
        if(key.startsWith(RO_PREFIX)) {
            try {
                Class clazz = Class.forName("android.os.SystemProperties");
                Method method = clazz.getDeclaredMethod("get", String.class);
                return (String) method.invoke(null, key);
            } catch (ClassNotFoundException e) {
                e.printStackTrace();
            } catch (NoSuchMethodException e) {
                e.printStackTrace();
            } catch (IllegalAccessException e) {
                e.printStackTrace();
            } catch (IllegalArgumentException e) {
                e.printStackTrace();
            } catch (InvocationTargetException e) {
                e.printStackTrace();
            }
            return readGetprop(key);
        }
        return "";
    }

    /**
     * SDK_INT is stored as its decimal string, e.g. "29", although checkFeature handles that key
     * before it ever reaches this map.
     */
    private void initBuildProps() {
        String sdkVer = "";
        try {
            sdkVer = String.valueOf(Build.VERSION.SDK_INT);
        } catch (Exception e) { }

        systemProps.put(PROP_BRAND, Build.BRAND);
        systemProps.put(PROP_DEVICE, Build.DEVICE);
        systemProps.put(PROP_DISPLAY, Build.DISPLAY);
        systemProps.put(PROP_ID, Build.ID);
        systemProps.put(PROP_MANUFACTURER, Build.MANUFACTURER);
        systemProps.put(PROP_RELEASE, Build.VERSION.RELEASE);
        systemProps.put(PROP_SDK_INT, sdkVer);
        systemProps.put(PROP_PRODUCT, Build.PRODUCT);
    }

    /**
     * Runs "getprop <name>" and returns its first output line. It returns null when nothing is
     * printed or an IOException occurs. The finally block closes the reader again and destroys the
     * child process on every path.
     */
    public static String readGetprop(String propName) {
        Process process = null;
        BufferedReader reader = null;
        try {
            process = Runtime.getRuntime().exec("getprop " + propName);
            reader = new BufferedReader(new InputStreamReader(process.getInputStream()), 1024);
            String line = reader.readLine();
            reader.close();
            return line;
        } catch (IOException e) {
            LogUtil.logThrowable("RomUtils", "Unable to read sysprop " + propName, e);
        } finally {
            if (reader != null) {
                try {
                    reader.close();
                } catch (IOException e) {
                    LogUtil.logThrowable("RomUtils", "Exception while closing InputStream", e);
                }
            }
            if (process != null) {
                process.destroy();
            }
        }

        return null;
    }


    /**
     * Items with a null feature set or rule list are skipped, not matched. An item with an empty
     * rule list matches at once, since the inner loop never clears matched. Because the first
     * match wins, item order in the config decides between overlapping rule sets.
     */
    synchronized public int matchRomId() {
        FeatureInfo romInfo = parser.getRomInfo();
        if(romInfo == null) return UNKNOWN_ROM_ID;
        // Narrowed to a byte, so only the low eight bits are kept for getRomId's check.
        configVersion = (byte)romInfo.getVersion();

        for(RomItem item : romInfo.getRomMap().values()) {
            if(item == null)  continue;
            FeatureSet featureSet = item.getFeatureSet();
            if(featureSet == null)  continue;
            List<FeatureRule> rules = featureSet.getRules();
            if(rules == null) continue;

            Boolean matched = true;

            for(FeatureRule fr : rules) {
                if(!checkFeature(fr)) {
                    matched = false;
                    break;
                }
            }

            if(matched)
                return item.getId();
        }
        return UNKNOWN_ROM_ID;
    }

    /**
     * The cached id is reused only once it is known, configVersion is nonzero and flush is false. A
     * version of 0 or a multiple of 256 makes every call match again.
     */
    synchronized public int getRomId(boolean flush) {
        // flush repeats the matching against the config the parser already holds. The file is read
        // again only if the parser was cleared.
        if(flush || romId == UNKNOWN_ROM_ID || configVersion == 0)
            romId = matchRomId();

        LogUtil.logVerbose(TAG, "mRomId = " + romId);
        return romId;
    }
}
