package app.gfx.data;

import androidx.annotation.NonNull;

import androidx.lifecycle.MediatorLiveData;
import androidx.lifecycle.MutableLiveData;

import android.text.TextUtils;
import android.util.Log;

import com.alibaba.fastjson.JSON;
import com.google.firebase.database.DataSnapshot;
import com.google.firebase.database.DatabaseError;
import com.google.firebase.database.DatabaseReference;
import com.google.firebase.database.FirebaseDatabase;
import com.google.firebase.database.ValueEventListener;
import app.base.util.MmkvPrefs;
import app.gfx.fragments.PubgSettingsFragment;
import app.util.CpuInfo;
import app.util.CustomUtils;
import app.util.Logger;
import app.util.RemoteConfig;

import com.google.firebase.auth.FirebaseAuth;
import com.landerex.gfxtool.MainApp;
import com.landerex.gfxtool.data.GFXSettingBean;
import com.landerex.gfxtool.data.GFXSettingBeanMap;

import es.dmoral.toasty.Toasty;

/**
 * Process-wide graphics settings store. It keeps a per-game-position map recommended for this CPU
 * platform, a user custom map, a legacy setting and a default. Maps persist as JSON in MmkvPrefs,
 * and the CPU map syncs from Firebase Realtime Database.
 */
public class GfxDataManager {
    public static final String TAG = "GfxDataManager";

    public static volatile GfxDataManager instance;

    public GfxDataManager() {

    }

    /**
     * Double-checked locking. instance is volatile, so other threads never see a half-built
     * object.
     */
    public static GfxDataManager getInstance() {
        if (instance == null) {
            synchronized (GfxDataManager.class) {
                if (instance == null) {
                    instance = new GfxDataManager();
                }
            }
        }

        return instance;
    }

    public static final String CPU_DATA_MAP_COLLECTION = "CPUDataMap";
    public static final String CPU_DATA_COLLECTION = "CPUData";

    public boolean initialized = false;
    public FirebaseAuth auth;

    //both
    public GFXSettingBean defaultSetting;

    //local
    public String cpuJson;
    public GFXSettingBeanMap cpuSettingMap;
    public GFXSettingBeanMap customSettingMap;

    //remote
    public GFXSettingBean legacySetting;
    public DatabaseReference dataMapRoot;
    public DatabaseReference dataMapUserRef;
    public DatabaseReference oldDataRoot;
    public DatabaseReference oldDataUserRef;

    public MutableLiveData<Boolean> loadingState = new MediatorLiveData<>();

    /**
     * Remote config JSON is tried first, and a missing or unparsable value falls back to
     * GFXSettingBean.getDefault. The result is kept, so later remote config changes are not picked
     * up.
     */
    public GFXSettingBean getDefaultSetting() {
        if (defaultSetting == null) {
            try {
                String json = RemoteConfig.getInstance().getString("data_default_json");
                defaultSetting = JSON.toJavaObject(JSON.parseObject(json), GFXSettingBean.class);
            }
            catch (Throwable e) {
            }
        }

        if (defaultSetting == null) {
            defaultSetting = GFXSettingBean.getDefault();
        }

        return defaultSetting;
    }

    /**
     * recommended reads the platform-recommended map, otherwise the user's custom map. Keys are
     * spinner positions, and any exception ends in the default setting.
     */
    public GFXSettingBean getSetting(PubgSettingsFragment fragment, boolean recommended) {
        try {
            if (fragment == null || fragment.gameSpinner == null) {
                return getDefaultSetting();
            }

            int gamePosition = fragment.gameSpinner.getSelectedItemPosition();
            if (recommended) {
                if (cpuSettingMap == null) {
                    // loadCpuMap always leaves cpuSettingMap non-null, so the lookup below never
                    // meets a null map.
                    loadCpuMap();
                }

                if (cpuSettingMap.map.containsKey(gamePosition)) {
                    return cpuSettingMap.map.get(gamePosition);
                }

                // Position 0 is the only one that can fall back to the legacy remote setting.
                if (gamePosition == 0) {//old data
                    if (legacySetting != null) {
                        return legacySetting;
                    }
                }

                return getDefaultSetting();
            }
            else {
                if (customSettingMap == null) {
                    // The order matters: loadCustomSettings returns early while customSettingMap
                    // is null.
                    loadCustomMap();
                    loadCustomSettings(fragment);
                }

                if (gamePosition == 0) {//old data
                    // Seeds position 0 from the legacy setting only when the user has no entry
                    // there yet.
                    if (!customSettingMap.map.containsKey(gamePosition) && legacySetting != null) {
                        customSettingMap.map.put(0, GFXSettingBean.clone(legacySetting));
                    }
                }

                if (customSettingMap.map.containsKey(gamePosition)) {
                    return customSettingMap.map.get(gamePosition);
                }

                return getDefaultSetting();
            }
        }
        catch (Throwable e) {
        }

        return getDefaultSetting();
    }

    /**
     * Writes the bean as a JSON string under platformName, then gamePosition. dataMapRoot stays
     * null until initialize has run in mode 2. Only success reports back, and a failed write is
     * silent.
     */
    public void trySave2NewConfig(int gamePosition, GFXSettingBean bean, String platformName) {
        if (dataMapRoot == null || bean == null) {
            Toasty.success(MainApp.getInstance(), "upload data failed").show();
            return;
        }

        Logger.log(TAG, "[trySave2NewConfig]");
        String data = JSON.toJSONString(bean);

        dataMapRoot
                .child(platformName)
                .child(Integer.toString(gamePosition))
                .setValue(data)
                .addOnSuccessListener(result -> {
                    Logger.log(TAG, "[trySave2NewConfig] success");
                    Toasty.success(MainApp.getInstance(), "upload data success").show();
                });
    }

    /**
     * Requires customSettingMap to be loaded first, otherwise the exception is swallowed and
     * nothing is saved. The whole map is re-serialized on every save.
     */
    public void saveCustomSetting(PubgSettingsFragment fragment, GFXSettingBean bean) {
        try {
            if (fragment == null || fragment.gameSpinner == null) {
                return;
            }

            int gamePosition = fragment.gameSpinner.getSelectedItemPosition();
            // -1 means no spinner selection and is never stored.
            if (gamePosition == -1) {
                return;
            }

            customSettingMap.map.put(gamePosition, bean);

            String json = JSON.toJSONString(customSettingMap);
            MmkvPrefs.Companion.getInstance().putString("data_custom_map_json", json);
        }
        catch (Exception e) {

        }
    }

    /**
     * Moves one setting stored under data_custom_json into the custom map at the current position.
     * The key is then cleared, so this applies only once.
     */
    public void loadCustomSettings(PubgSettingsFragment fragment) {
        if (customSettingMap == null) {
            return;
        }

        if (fragment == null) {
            return;
        }

        try {
            String json = MmkvPrefs.Companion.getInstance().getString("data_custom_json", "");
            if (!TextUtils.isEmpty(json)) {
                GFXSettingBean bean = JSON.toJavaObject(JSON.parseObject(json), GFXSettingBean.class);

                int gamePosition = fragment.gameSpinner.getSelectedItemPosition();
                if (gamePosition != -1) {
                    customSettingMap.map.put(gamePosition, bean);
                }

                MmkvPrefs.Companion.getInstance().putString("data_custom_json", "");

                json = JSON.toJSONString(customSettingMap);
                MmkvPrefs.Companion.getInstance().putString("data_custom_map_json", json);
            }
        }
        catch (Throwable e) {

        }
    }

    /**
     * Afterwards customSettingMap is never null. It comes from stored JSON, else a clone of the
     * CPU map, else an empty map. Unparsable JSON also clears the stored key.
     */
    public void loadCustomMap() {
        if (customSettingMap != null) {
            return;
        }

        try {
            String json = MmkvPrefs.Companion.getInstance().getString("data_custom_map_json", "");
            if (!TextUtils.isEmpty(json)) {
                customSettingMap = JSON.toJavaObject(JSON.parseObject(json), GFXSettingBeanMap.class);
            }
        }
        catch (Exception e) {
            customSettingMap = null;
            MmkvPrefs.Companion.getInstance().putString("data_custom_map_json", "");
        }
        finally {
            if (customSettingMap == null) {
                // Seeding from the CPU map needs loadCpuMap to have run first, otherwise the
                // result is empty.
                customSettingMap = cpuSettingMap == null ? new GFXSettingBeanMap() : GFXSettingBeanMap.clone(cpuSettingMap);
            }
        }
    }

    /**
     * Afterwards cpuSettingMap is never null. cpuJson keeps the raw stored string, which
     * isCpuDataExpired uses.
     */
    public void loadCpuMap() {
        if (cpuSettingMap != null) {
            return;
        }

        try {
            cpuJson = MmkvPrefs.Companion.getInstance().getString("data_cpu_map_json", "");
            if (!TextUtils.isEmpty(cpuJson)) {
                cpuSettingMap = JSON.toJavaObject(JSON.parseObject(cpuJson), GFXSettingBeanMap.class);
            }
        }
        catch (Exception e) {
            cpuJson = "";
            MmkvPrefs.Companion.getInstance().putString("data_cpu_map_json", "");
            cpuSettingMap = null;
        }
        finally {
            if (cpuSettingMap == null) {
                cpuSettingMap = new GFXSettingBeanMap();
            }
        }
    }

    /**
     * Depends on loadCpuMap having set cpuJson, and no cached JSON counts as expired. The interval
     * is in minutes: with 60, data saved at time T goes stale after T + 3,600,000 ms.
     */
    public boolean isCpuDataExpired() {
        if (!TextUtils.isEmpty(cpuJson)) {
            Long lastTime = MmkvPrefs.Companion.getInstance().getLong("data_cpu_json_savetime", 0L);
            Long intervalValue = RemoteConfig.getInstance().getLong("data_fetch_cpu_timedelta");
            long currentTime = System.currentTimeMillis();

            if (currentTime > lastTime + intervalValue * 1000 * 60) {
                return true;
            }

            return false;
        }

        return true;
    }

    public void trySaveCPUData(PubgSettingsFragment fragment, GFXSettingBean bean) {
        try {
            if (fragment == null || fragment.gameSpinner == null) {
                return;
            }

            int gamePosition = fragment.gameSpinner.getSelectedItemPosition();
            if (dataMapRoot == null || bean == null || gamePosition == -1) {
                Toasty.success(MainApp.getInstance(), "upload data failed").show();
                return;
            }

            // Clears cpu and sets saveControl on the caller's bean before serializing, so the
            // caller sees these changes.
            bean.cpu = "";
            bean.saveControl = 1;

            Logger.log(TAG, "[trySaveCPUData]");
            final String data = JSON.toJSONString(bean);

            dataMapRoot
                    .child(CpuInfo.getPlatformName())
                    .child(Integer.toString(gamePosition))
                    .setValue(data)
                    .addOnSuccessListener(result -> {
                        Logger.log(TAG, "[trySaveCPUData] success");
                        Toasty.success(MainApp.getInstance(), "upload data success").show();
                    });
        }
        catch (Throwable e) {
        }
    }

    /**
     * Automatic upload. It is skipped when this platform already has a recommendation for the
     * position, when fps is 0, or when countdown is below the data_auto_updata_map_countdelta
     * threshold. Like trySaveCPUData, it changes the passed bean.
     */
    public void tryUploadRecommendData(PubgSettingsFragment fragment, GFXSettingBean bean, int countdown) {
        try {
            if (fragment == null || fragment.gameSpinner == null) {
                return;
            }

            int gamePosition = fragment.gameSpinner.getSelectedItemPosition();
            if (gamePosition == -1) {
                return;
            }

            if (cpuSettingMap != null) {
                if (cpuSettingMap.map.containsKey(gamePosition)) {
                    return;
                }
            }

            if (bean.fps == 0 || countdown < RemoteConfig.getInstance().getLong("data_auto_updata_map_countdelta")) {
                return;
            }

            if (dataMapRoot == null) {
                return;
            }

            bean.cpu = "";
            bean.saveControl = 1;
            String data = JSON.toJSONString(bean);

            dataMapRoot
                    .child(CpuInfo.getPlatformName())
                    .child(Integer.toString(gamePosition))
                    .setValue(data)
                    .addOnSuccessListener(result -> {
                        Logger.log(TAG, "[tryUploadRecommendData] success");
                    });
        }
        catch (Throwable e) {

        }
    }

    public MutableLiveData<Boolean> getLoadingState() {
        if (loadingState == null) {
            loadingState = new MediatorLiveData<>();
        }

        return loadingState;
    }

    public void release() {

    }

    /**
     * Runs only while not yet initialized and only when the current mode is 2. The local CPU map
     * always loads first, and the network runs only when cached data is missing or expired. A
     * fresh cache still sets dataMapRoot, so uploads work.
     */
    public void initialize() {
        if (initialized) {
            return;
        }

        if (CustomUtils.getCurrentMode() != 2) {
            return;
        }

        loadCpuMap();

        if (isCpuDataExpired()) {
            getLoadingState().postValue(true);
            auth = FirebaseAuth.getInstance();
            auth.signInAnonymously().addOnCompleteListener(task -> {
                if (task.isSuccessful()) {
                    dataMapRoot = FirebaseDatabase.getInstance().getReference().child(CPU_DATA_MAP_COLLECTION);
                    dataMapUserRef = FirebaseDatabase.getInstance().getReference().child(CPU_DATA_MAP_COLLECTION).child(CpuInfo.getPlatformName());

                    // Set only after a successful sign-in, so a later call retries after a
                    // failure.
                    initialized = true;
                    fetchCpuConfig();

                    if (RemoteConfig.getInstance().getBoolean("data_recommend_old_fetch_isenable")) {
                        oldDataRoot = FirebaseDatabase.getInstance().getReference().child(CPU_DATA_COLLECTION);
                        oldDataUserRef = FirebaseDatabase.getInstance().getReference().child(CPU_DATA_COLLECTION).child(CpuInfo.getPlatformName());
                        fetchOldConfig();
                    }

                    Log.e(TAG, "init");
                } else {
                    getLoadingState().postValue(false);
                }
            });
        } else {
            // A fresh cache was fetched after an earlier sign-in, which FirebaseAuth keeps, so
            // uploads can go to the CPU map without fetching it again.
            dataMapRoot = FirebaseDatabase.getInstance().getReference().child(CPU_DATA_MAP_COLLECTION);
        }
    }

    /**
     * Each child key is a decimal game position and each value a JSON string. Entries merge into
     * cpuSettingMap, and positions absent remotely are kept.
     */
    public void fetchCpuConfig() {
        if (dataMapUserRef == null) {
            return;
        }

        ValueEventListener valueEventListener = new ValueEventListener() {
            @Override
            public void onDataChange(@NonNull DataSnapshot dataSnapshot) {
                try {
                    for (DataSnapshot snapshot : dataSnapshot.getChildren()) {
                        String gamePositionString = snapshot.getKey();

                        // A bad key or bad JSON stops the loop. Entries merged so far stay in
                        // memory, but the map and timestamp are not saved.
                        GFXSettingBean bean = JSON.toJavaObject(JSON.parseObject(snapshot.getValue(String.class)), GFXSettingBean.class);

                        int gamePosition = Integer.valueOf(gamePositionString);

                        Log.e(TAG, "[tryFetchConfig] gamePosition:" + gamePosition + " bean:" + bean);

                        cpuSettingMap.map.put(gamePosition, GFXSettingBean.clone(bean));
                    }

                    MmkvPrefs.Companion.getInstance().putLong("data_cpu_json_savetime", System.currentTimeMillis());
                    String json = JSON.toJSONString(cpuSettingMap);
                    MmkvPrefs.Companion.getInstance().putString("data_cpu_map_json", json);
                }
                catch (Exception e) {
                    Logger.log(TAG, e.toString());
                }
                finally {
                    Logger.log(TAG, "[tryFetchConfig]: finish");
                    // Cleared whether parsing succeeded or not.
                    getLoadingState().postValue(false);
                }

            }

            @Override
            public void onCancelled(@NonNull DatabaseError databaseError) {
                Logger.log(TAG, "[tryFetchConfig] failed" + databaseError.toString());
                getLoadingState().postValue(false);
            }
        };

        dataMapUserRef.addListenerForSingleValueEvent(valueEventListener);
    }

    /**
     * The legacy node holds a single JSON setting for the whole platform, not one per position. It
     * is kept in memory only.
     */
    public void fetchOldConfig() {
        if (oldDataUserRef == null) {
            return;
        }

        ValueEventListener valueEventListener = new ValueEventListener() {
            @Override
            public void onDataChange(@NonNull DataSnapshot dataSnapshot) {
                try {
                    GFXSettingBean bean = JSON.toJavaObject(JSON.parseObject(dataSnapshot.getValue(String.class)), GFXSettingBean.class);
                    if (bean != null) {
                        Log.e(TAG, "[tryFetchOldConfig]:" + bean.toString());
                        legacySetting = GFXSettingBean.clone(bean);
                    }
                }
                catch (Exception e) {
                    Logger.log(TAG, e.toString());
                }
                finally {
                    Logger.log(TAG, "[tryFetchOldConfig]: finish");
                    // Both fetches clear the same flag, so it turns false when the first one
                    // finishes.
                    getLoadingState().postValue(false);
                }
            }

            @Override
            public void onCancelled(@NonNull DatabaseError databaseError) {
                Logger.log(TAG, "[tryFetchOldConfig] failed" + databaseError.toString());
            }
        };

        oldDataUserRef.addListenerForSingleValueEvent(valueEventListener);
    }
}
