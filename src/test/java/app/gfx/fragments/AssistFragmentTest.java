/*
 * Checks that AssistFragment's switches only turn on after the user confirms a dialog. The
 * crosshair switch asks for consent, and the resource-map switch asks to turn resolution off
 * first. Each switch result is checked against the stored flags in PubgSharePrefManager,
 * ConfigManager and ResolutionPrefs.
 */
package app.gfx.fragments;

import static org.junit.Assert.*;

import android.app.Dialog;
import android.view.View;
import android.widget.Switch;

import androidx.fragment.app.Fragment;

import app.accessibility.service.ConfigManager;
import app.base.util.MmkvPrefs;
import app.util.ResolutionPrefs;

import com.fb.lantevik.pubgmobile.PubgSharePrefManager;
import com.landerex.gfxtool.R;
import com.landerex.gfxtool.activty.MainActivity;
import com.landerex.gfxtool.activty.MainActivityTest;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;

@RunWith(RobolectricTestRunner.class)
public class AssistFragmentTest {
    @Test
    public void switchesNeedConsentAndTheMapAsksAboutTheResolution() {
        // The main tab is stored before launch, so the activity opens on the tab that holds
        // AssistFragment.
        MmkvPrefs.Companion.getInstance().putInt("current_maintab", 1);
        MainActivity activity = MainActivityTest.launch(2);
        AssistFragment assist = null;
        // The fragment is found by type among the activity's fragments; if none matches, assist
        // stays null and requireView fails.
        for (Fragment f : activity.getSupportFragmentManager().getFragments()) {
            if (f instanceof AssistFragment) assist = (AssistFragment) f;
        }
        View root = assist.requireView();
        // Both switches sit inside included layouts, so the shared switchCfg id is looked up under
        // each container.
        Switch sight = root.findViewById(R.id.setting_cross_hair).findViewById(R.id.switchCfg);
        Switch map = root.findViewById(R.id.setting_res_map).findViewById(R.id.switchCfg);
        PubgSharePrefManager prefs = PubgSharePrefManager.Companion.getInstance(activity);

        sight.setChecked(true);
        // Cancelling the consent dialog turns the switch back off and leaves the stored flag
        // false.
        ShadowDialog.getLatestDialog().findViewById(R.id.btn_cancel).performClick();
        assertFalse(sight.isChecked());
        assertFalse(prefs.getPubgSightSwitchStatus(false));
        sight.setChecked(true);
        ShadowDialog.getLatestDialog().findViewById(R.id.btn_ensure).performClick();
        assertTrue(sight.isChecked());
        assertTrue(prefs.getPubgSightSwitchStatus(false));
        // Confirming also turns on ConfigManager's config 1.
        assertTrue(ConfigManager.getInstance(activity).checkConfig(1));

        ResolutionPrefs.setResolutionOn(activity, true);
        // Clears earlier dialogs, so getLatestDialog returns only the one opened by the map
        // switch.
        ShadowDialog.reset();
        map.setChecked(true);
        Dialog ask = ShadowDialog.getLatestDialog();
        // Until the user confirms, the map flag is not stored.
        assertFalse(prefs.getPubgResourceMapSwitchStatus(false));
        ask.findViewById(R.id.btn_ensure).performClick();
        // Confirming turns resolution off and only then stores the map flag as on.
        assertFalse(ResolutionPrefs.isResolutionOn(activity));
        assertTrue(prefs.getPubgResourceMapSwitchStatus(false));
    }
}
