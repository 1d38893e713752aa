/*
 * Checks how GfxDataManager gets a CPU-specific setting map from the Firebase database and caches
 * it in MmkvPrefs with a save time. It also checks that user settings are uploaded back under the
 * same path, and that custom and default settings come from prefs and remote config. setUp clears
 * the singleton and gives the fragment a two-entry spinner set to index 1, since getSetting and
 * the upload methods take that fragment. tearDown drops the remote-config override so it does not
 * leak into other tests.
 */
package app.gfx.data;

import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;
import android.widget.ArrayAdapter;
import android.widget.Spinner;

import app.base.util.MmkvPrefs;
import app.gfx.fragments.PubgSettingsFragment;
import app.util.CpuInfo;
import app.util.RemoteConfig;

import com.alibaba.fastjson.JSON;
import com.google.firebase.database.FirebaseDatabase;
import com.landerex.gfxtool.data.GFXSettingBean;
import com.landerex.gfxtool.data.GFXSettingBeanMap;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

@RunWith(RobolectricTestRunner.class)
public class GfxDataManagerTest {
    PubgSettingsFragment fragment = new PubgSettingsFragment();

    @Before
    public void setUp() {
        // Clears the shared singleton so each test's getInstance starts with no loaded state.
        GfxDataManager.instance = null;
        MmkvPrefs.Companion.getInstance().putLong("current_mode", 2L);
        // getSetting and trySaveCPUData are passed this fragment, so it needs a real spinner with
        // a selection.
        fragment.gameSpinner = new Spinner(RuntimeEnvironment.getApplication());
        fragment.gameSpinner.setAdapter(new ArrayAdapter<>(RuntimeEnvironment.getApplication(), 0, new String[]{"a", "b"}));
        fragment.gameSpinner.setSelection(1);
    }

    @After
    public void tearDown() {
        RemoteConfig.getInstance().values.remove("data_default_json");
    }

    @Test
    public void fetchesTheCpuMapCachesItAndUploadsSettings() {
        GFXSettingBean remote = GFXSettingBean.getDefault();
        remote.fps = 4;
        // Seeds the database under CPUDataMap, then the platform name, then key "1". This is the
        // same path uploaded() reads back.
        FirebaseDatabase.getInstance().getReference().child("CPUDataMap").child(CpuInfo.getPlatformName()).child("1").setValue(JSON.toJSONString(remote));
        GfxDataManager manager = GfxDataManager.getInstance();
        manager.initialize();
        // Firebase callbacks arrive on the main looper, so it is idled before the loaded map is
        // checked.
        shadowOf(Looper.getMainLooper()).idle();
        // Loading is reported as finished (FALSE) once the fetch has completed.
        assertEquals(Boolean.FALSE, manager.getLoadingState().getValue());
        assertEquals(4, manager.getSetting(fragment, true).fps);

        // A fresh manager that never fetched gets fps 4 from loadCpuMap alone, so the fetched map
        // was cached in prefs along with a save time.
        GfxDataManager fresh = new GfxDataManager();
        fresh.loadCpuMap();
        assertFalse(fresh.isCpuDataExpired());
        assertEquals(4, fresh.getSetting(fragment, true).fps);
        // A save time 1441 minutes ago is one minute past 1440 minutes (24 hours). The cached data
        // must now count as expired.
        MmkvPrefs.Companion.getInstance().putLong("data_cpu_json_savetime", System.currentTimeMillis() - 1441L * 60 * 1000);
        assertTrue(fresh.isCpuDataExpired());

        GFXSettingBean mine = GFXSettingBean.getDefault();
        mine.graphics = 5;
        // Uploads the user's setting. Reading the same path back must show graphics 5.
        manager.trySaveCPUData(fragment, mine);
        assertEquals(5, uploaded().graphics);
    }

    private static GFXSettingBean uploaded() {
        // The anonymous listener cannot assign a local variable, so it writes into this
        // one-element array.
        String[] read = new String[1];
        FirebaseDatabase.getInstance().getReference().child("CPUDataMap").child(CpuInfo.getPlatformName()).child("1")
                .addListenerForSingleValueEvent(new com.google.firebase.database.ValueEventListener() {
            @Override
            public void onDataChange(com.google.firebase.database.DataSnapshot snapshot) {
                read[0] = snapshot.getValue(String.class);
            }

            @Override
            public void onCancelled(com.google.firebase.database.DatabaseError error) {
            }
        });
        // The single-value event is delivered only when the main looper is idled.
        shadowOf(Looper.getMainLooper()).idle();
        return JSON.parseObject(read[0], GFXSettingBean.class);
    }

    @Test
    public void uploadsWhileTheCachedCpuMapIsStillFresh() {
        // A cached empty map saved just now is fresh. The upload must still happen without a new
        // fetch.
        MmkvPrefs.Companion.getInstance().putString("data_cpu_map_json", JSON.toJSONString(new GFXSettingBeanMap()));
        MmkvPrefs.Companion.getInstance().putLong("data_cpu_json_savetime", System.currentTimeMillis());
        GfxDataManager manager = GfxDataManager.getInstance();
        manager.initialize();
        GFXSettingBean mine = GFXSettingBean.getDefault();
        mine.graphics = 3;
        manager.trySaveCPUData(fragment, mine);
        assertEquals(3, uploaded().graphics);
    }

    @Test
    public void customSettingsAreSavedAndReadBackAndTheDefaultComesFromRemoteConfig() {
        GfxDataManager manager = GfxDataManager.getInstance();
        // With nothing saved yet, the non-recommended setting falls back to the built-in default
        // fps.
        assertEquals(GFXSettingBean.getDefault().fps, manager.getSetting(fragment, false).fps);
        GFXSettingBean custom = GFXSettingBean.getDefault();
        custom.shadows = 1;
        manager.saveCustomSetting(fragment, custom);
        // A new manager reads the shadow value back, so saveCustomSetting persisted it and did not
        // just keep it in memory.
        assertEquals(1, new GfxDataManager().getSetting(fragment, false).shadows);

        // The remote-config JSON overrides the default, so gpu comes back as 3.
        RemoteConfig.getInstance().values.put("data_default_json", "{\"fps\":2,\"gpu\":3}");
        assertEquals(3, new GfxDataManager().getDefaultSetting().gpu);
    }
}
