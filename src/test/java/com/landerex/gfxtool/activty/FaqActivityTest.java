/*
 * Covers FaqActivity. It shows "Version: " followed by the package's versionName, and the back
 * button finishes it. For a non-VIP user the activity puts one native ad view and one ad-options
 * view in place. For a VIP user no ad is loaded and the container stays empty. Each build is
 * followed by an idle so posted ad work has run before the checks.
 */
package com.landerex.gfxtool.activty;

import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;
import android.view.ViewGroup;
import android.widget.TextView;

import com.landerex.gfxtool.MainApp;
import com.landerex.gfxtool.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class FaqActivityTest {
    @Test
    public void showsVersionBackAndNativeAdForNonVip() throws Exception {
        FaqActivity activity = Robolectric.buildActivity(FaqActivity.class).setup().get();
        shadowOf(Looper.getMainLooper()).idle();

        String version = activity.getPackageManager().getPackageInfo(activity.getPackageName(), 0).versionName;
        // The text is built from the versionName that the package manager reports.
        assertEquals("Version: " + version, ((TextView) activity.findViewById(R.id.txtVersion)).getText().toString());
        ViewGroup container = activity.findViewById(R.id.native_ad_container);
        assertEquals(1, container.getChildCount());
        // One ad in the container and one options view.
        assertEquals(1, ((ViewGroup) activity.findViewById(R.id.ad_options_view)).getChildCount());

        activity.findViewById(R.id.btnFaqBack).performClick();
        assertTrue(activity.isFinishing());
    }

    @Test
    public void vipUserGetsNoAd() {
        // VIP is set before the activity is built, so the ad is skipped from the start.
        MainApp.getInstance().setVip(true);
        FaqActivity activity = Robolectric.buildActivity(FaqActivity.class).setup().get();
        shadowOf(Looper.getMainLooper()).idle();

        assertNull(activity.nativeAd);
        assertEquals(0, ((ViewGroup) activity.findViewById(R.id.native_ad_container)).getChildCount());
    }
}
