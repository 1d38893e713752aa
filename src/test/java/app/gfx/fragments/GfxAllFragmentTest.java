/*
 * Checks that GfxAllFragment shows five tabs, saves the chosen tab index to MmkvPrefs and reopens
 * on it. It also checks that visibility and capture-consent results are passed on to the child
 * tab. open launches MainActivity and returns the fragment from its pager adapter.
 */
package app.gfx.fragments;

import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.os.Looper;
import android.widget.TextView;

import app.base.util.MmkvPrefs;

import com.landerex.gfxtool.R;
import com.landerex.gfxtool.activty.MainActivity;
import com.landerex.gfxtool.activty.MainActivityTest;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;

@RunWith(RobolectricTestRunner.class)
public class GfxAllFragmentTest {
    static GfxAllFragment open() {
        return MainActivityTest.launch(1).pagerAdapter.alternateTab;
    }

    @Test
    public void fiveTabsTheChosenOneReopensAndResultsGoToIt() {
        GfxAllFragment gfx = open();
        assertEquals(5, gfx.tabLayout.getTabCount());
        // Selecting the fifth tab (index 4) moves the pager only after the main looper runs, and
        // stores 4 under current_gfxtab.
        gfx.tabLayout.selectTab(gfx.tabLayout.getTabAt(4));
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(4, gfx.viewPager.getCurrentItem());
        assertEquals(4, MmkvPrefs.Companion.getInstance().getInt("current_gfxtab", 0));

        // A second launch restores index 4 from the stored value.
        GfxAllFragment again = open();
        assertEquals(4, again.viewPager.getCurrentItem());
        again.setUserVisibleHint(false);
        // Hiding the parent also hides its fifth child tab.
        assertFalse(again.pagerAdapter.fifthTab.getUserVisibleHint());
        again.pagerAdapter.fifthTab.awaitingProjection = true;
        ((MainActivity) again.requireActivity()).onActivityResult(4098, Activity.RESULT_CANCELED, null);
        Dialog retry = ShadowDialog.getLatestDialog();
        assertEquals(again.getString(R.string.dialog_capture_title),
                ((TextView) retry.findViewById(R.id.dialog_textview_title)).getText().toString());
    }
}
