/*
 * Checks that PubgSettingsFragment shows the CPU-recommended setting in disabled spinners. Turning
 * recommended mode off enables them, and the cancel button saves the current choice as the custom
 * setting. The recommended entry is seeded into GfxDataManager before the activity launches so the
 * fragment reads it while building its view. The test ends with panel switching and a launch of
 * the game stored in selected_package.
 */
package app.gfx.fragments;

import static org.junit.Assert.*;

import android.view.View;

import app.base.util.MmkvPrefs;
import app.gfx.data.GfxDataManager;

import com.landerex.gfxtool.R;
import com.landerex.gfxtool.activty.MainActivity;
import com.landerex.gfxtool.activty.MainActivityTest;
import com.landerex.gfxtool.data.GFXSettingBean;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class PubgSettingsFragmentTest {
    @Test
    public void showsRecommendedOrCustomSettingsAndCancelSavesCustom() {
        GFXSettingBean recommended = GFXSettingBean.getDefault();
        recommended.fps = 5;
        // loadCpuMap runs first so cpuSettingMap exists. Key 0 then gets a setting with fps 5
        // before the fragment reads it.
        GfxDataManager.getInstance().loadCpuMap();
        GfxDataManager.getInstance().cpuSettingMap.map.put(0, recommended);
        MainActivity activity = MainActivityTest.launch(2);
        PubgSettingsFragment settings = activity.recommendFragment;
        assertTrue(settings.isRecommendedConfig());
        // The fps spinner position matches the recommended fps of 5 and cannot be changed while
        // recommended mode is on.
        assertEquals(5, settings.fpsSpinner.getSelectedItemPosition());
        assertFalse(settings.fpsSpinner.isEnabled());

        activity.setRecommendEnabled(false);
        assertTrue(settings.fpsSpinner.isEnabled());
        settings.fpsSpinner.setSelection(2);
        // Cancel saves the current spinners as the custom setting. The stored JSON and a later
        // getSetting(settings, false) both show fps 2.
        activity.findViewById(R.id.btnCancelSetting).performClick();
        assertEquals(2, GfxDataManager.getInstance().getSetting(settings, false).fps);
        assertTrue(MmkvPrefs.Companion.getInstance().getString("data_custom_map_json", "").contains("\"fps\":2"));

        activity.showPanel(1);
        assertEquals(View.VISIBLE, activity.panelSecond.getVisibility());
        // Showing panel 1 shows the second panel and hides the button on the other fragment.
        assertEquals(View.GONE, activity.freeFireFragment.appCompatButton.getVisibility());

        MmkvPrefs.Companion.getInstance().putString("selected_package", "com.tencent.ig");
        // Launches whichever package is stored in selected_package; the message names it.
        settings.launchSelectedGame();
        assertEquals(activity.getString(R.string.message_rocket_feeling, "com.tencent.ig"), activity.messageView.getText().toString());
    }
}
