/*
 * Checks Pubg120Fragment, the second GFX tab. Turning its resolution switch on while the resource
 * map is on asks the user to resolve the conflict. Its scope spinner switches between two layouts,
 * and its accept button goes through the ad flow before showing an access dialog.
 */
package app.gfx.fragments;

import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

import android.app.Dialog;
import android.os.Looper;
import android.view.View;
import android.widget.TextView;

import app.base.util.MmkvPrefs;
import app.util.ResolutionPrefs;

import com.fb.lantevik.pubgmobile.PubgSharePrefManager;
import com.landerex.gfxtool.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;

@RunWith(RobolectricTestRunner.class)
public class Pubg120FragmentTest {
    @Test
    public void opensAndTheResolutionSwitchAsksWhenTheResourceMapIsOn() {
        // Stored before opening, so GfxAllFragment starts on index 1 and secondTab has a view.
        MmkvPrefs.Companion.getInstance().putInt("current_gfxtab", 1);
        GfxAllFragment gfx = GfxAllFragmentTest.open();
        Pubg120Fragment pubg = gfx.pagerAdapter.secondTab;
        assertNotNull(pubg.acceptButton);
        PubgSharePrefManager.Companion.getInstance(pubg.requireContext()).setPubgResourceMapSwitch(true);
        // Unchecking leaves resolution off, and no dialog is needed.
        pubg.mapSwitch.setChecked(false);
        assertFalse(ResolutionPrefs.isResolutionOn(pubg.requireContext()));
        pubg.mapSwitch.setChecked(true);
        Dialog conflict = ShadowDialog.getLatestDialog();
        assertEquals(pubg.getString(R.string.dialog_conflict_title),
                ((TextView) conflict.findViewById(R.id.dialog_textview_title)).getText().toString());
        // Confirming the conflict turns resolution on and the resource map off, so the two are
        // never on together.
        conflict.findViewById(R.id.dialog_btn_confirm).performClick();
        assertTrue(pubg.mapSwitch.isChecked());
        assertTrue(ResolutionPrefs.isResolutionOn(pubg.requireContext()));
        assertFalse(PubgSharePrefManager.Companion.getInstance(pubg.requireContext()).getPubgResourceMapSwitchStatus(false));

        // Spinner selection 5 shows the alternate layout and hides the main one.
        pubg.scopeSpinner.setSelection(5);
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(View.VISIBLE, pubg.layoutAlt.getVisibility());
        assertEquals(View.GONE, pubg.layoutMain.getVisibility());
        // An ad is made ready and old dialogs are cleared, so the access dialog seen after the ad
        // step is the newest one.
        FreeFireFragmentTest.interstitialReady();
        ShadowDialog.reset();
        pubg.acceptButton.performClick();
        // The access dialog with R.id.message appears only after the main looper runs the post-ad
        // step.
        assertNull(ShadowDialog.getLatestDialog());
        shadowOf(Looper.getMainLooper()).idle();
        Dialog access = ShadowDialog.getLatestDialog();
        assertNotNull(access.findViewById(R.id.message));
    }
}
