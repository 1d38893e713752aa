/*
 * Builds a key-to-value map of typed defaults once, in the private constructor, and offers typed
 * getters that read it back with a fallback when the stored value has another type. The singleton
 * is created lazily with double-checked locking on a volatile field. fetch only logs, so callers
 * see the constructor's values unless something writes the public map directly.
 */
package app.util;

import java.util.HashMap;
import java.util.Map;

/**
 * Remote configuration of the app. Every key the app reads has the default the app ships with;
 * fetch() asks the remote-config service for newer values. That service is not reachable from this
 * build, so the defaults hold.
 */
public class RemoteConfig {
    public static final String TAG = "RemoteConfig";
    public volatile static RemoteConfig instance;

    /** Current value of each key: the shipped defaults, replaced by what a fetch brings. */
    public final Map<String, Object> values = new HashMap<>();

    public static RemoteConfig getInstance() {
        // Double-checked locking; the volatile field makes the fully built instance visible to
        // threads that skip the lock.
        if (instance == null) {
            synchronized (RemoteConfig.class) {
                if (instance == null) {
                    instance = new RemoteConfig();
                }
            }
        }
        return instance;
    }

    private RemoteConfig() {
        // Flags are stored as Boolean, counts as Long and ids as String, matching getBoolean,
        // getLong and getString. A value of another type reads as false, 0 or its toString.
        values.put(ConfigKeys.NEW_STYLE, false);
        values.put(ConfigKeys.ADS_ENABLE_SHOW, true);
        values.put(ConfigKeys.ADS_SHOW_FIRST_FB, false);
        values.put(ConfigKeys.ADS_FIRST_ENABLE_SHOW, false);
        values.put(ConfigKeys.ADS_OPEN_ENABLE_SHOW, true);
        values.put(ConfigKeys.ADS_OWNER_ENABLE_SHOW, false);
        values.put(ConfigKeys.DATA_RECOMMEND_OLD_FETCH_ENABLE, false);
        values.put(ConfigKeys.TIP_IS_CANCEL, true);
        // The L suffix stores Long values; getLong reads through Number, so it would also accept
        // an Integer.
        values.put(ConfigKeys.ADS_SHOW_LOCAL_DELTA_COUNT, 2L);
        values.put(ConfigKeys.ADS_SHOW_DELTA_COUNT, 2L);
        values.put(ConfigKeys.ADMOB_IT_LOAD_MAX_COUNT, 10L);
        values.put(ConfigKeys.ADS_FIRST_SHOW_TIMEOUT, 5000L);
        values.put(ConfigKeys.DATA_FETCH_CPU_TIME_DELTA, 1440L);
        values.put(ConfigKeys.DATA_AUTO_UPDATE_MAP_COUNT_DELTA, 5L);
        values.put(ConfigKeys.TIP_MIN_VCODE, 0L);
        values.put(ConfigKeys.TIP_MAX_VCODE, 0L);
        // These entries map each title key to its unit id constant from ConfigKeys, read back
        // through getString.
        values.put(ConfigKeys.ADMOB_IT_ID_TITLE, ConfigKeys.ADMOB_IT_UNIT_ID);
        values.put(ConfigKeys.ADMOB_OPEN_ID_TITLE, ConfigKeys.ADMOB_OPEN_UNIT_ID);
        values.put(ConfigKeys.ADFB_IT_ID_TITLE, ConfigKeys.ADFB_IT_UNIT_ID);
        values.put(ConfigKeys.ADFB_NATIVE_ID_TITLE, ConfigKeys.ADFB_NATIVE_UNIT_ID);
    }

    /**
     * Asks the remote-config service for the current values. The service is not part of this
     * build, so nothing is replaced and the defaults stay.
     */
    public void fetch() {
        Logger.info(TAG, "fetch: no remote-config service, defaults kept");
    }

    /**
     * The new style (mode 2, recommended and custom settings) instead of the old one (mode 1).
     */
    public boolean isNewStyle() {
        return getBoolean(ConfigKeys.NEW_STYLE);
    }

    public boolean getBoolean(String key) {
        Object value = values.get(key);
        // A missing key or a non-Boolean value reads as false; for example, getBoolean on
        // ADS_SHOW_DELTA_COUNT returns false.
        return value instanceof Boolean && (Boolean) value;
    }

    public long getLong(String key) {
        Object value = values.get(key);
        // Any Number is narrowed to long, so a Double 2.7 would read as 2; missing or non-numeric
        // values read as 0.
        return value instanceof Number ? ((Number) value).longValue() : 0L;
    }

    public String getString(String key) {
        Object value = values.get(key);
        // A missing key reads as an empty string, and other types give their toString; for
        // example, NEW_STYLE reads as "false".
        return value == null ? "" : value.toString();
    }
}
