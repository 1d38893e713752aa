/*
 * Checks that a black band along the left of captured frames shifts the crosshair overlay. The
 * display is rotated, the assist is started with the sight switch on, and frames are posted on the
 * bus as captured-screen events. After the main looper is idled, the crosshair's layout margins
 * show where it was moved.
 */
package com.fb.lantevik.pubgmobile.recognize;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.os.Looper;
import android.view.Surface;
import android.view.WindowManager;

import androidx.constraintlayout.widget.ConstraintLayout;

import com.fb.lantevik.AssistTestSupport;
import com.fb.lantevik.pubgmobile.PubgSharePrefManager;
import com.fb.lantevik.pubgmobile.view.PUBGSightView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;

import app.config.base.common.bus.RxBus;
import app.event.CapturedScreenBitmapChanged;

@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = AssistTestSupport.SCREEN)
public class ScreenNotchRecogonizeTaskTest {

    @Test
    public void blackBandMovesTheCrosshair() throws Exception {
        Application app = RuntimeEnvironment.getApplication();
        AssistTestSupport.reset(app);
        WindowManager windowManager = (WindowManager) app.getSystemService(Context.WINDOW_SERVICE);
        shadowOf(windowManager.getDefaultDisplay()).setRotation(Surface.ROTATION_90);
        PubgSharePrefManager.Companion.getInstance(app).setPubgSightSwitch(true);
        AssistTestSupport.startAssist(app);
        PUBGSightView sightView = AssistTestSupport.window(app, PUBGSightView.class);

        Bitmap frame = AssistTestSupport.blankFrame(app);
        frame.eraseColor(Color.WHITE);
        // A new int array is all zeros, which is transparent black, so this paints a black column
        // 60 pixels wide down the left edge of the white frame.
        int[] band = new int[60 * frame.getHeight()];
        frame.setPixels(band, 0, 60, 0, 0, 60, frame.getHeight());
        RxBus.getDefault().post(new CapturedScreenBitmapChanged(frame));
        shadowOf(Looper.getMainLooper()).idle();

        // The crosshair is the first child of the overlay's first child container.
        ConstraintLayout container = (ConstraintLayout) sightView.getChildAt(0);
        ConstraintLayout.LayoutParams params = (ConstraintLayout.LayoutParams) container.getChildAt(0).getLayoutParams();
        // The band's width of 60 becomes the start margin, and the end margin stays 0.
        assertEquals(60, params.getMarginStart());
        assertEquals(0, params.getMarginEnd());

        // An all-black frame has no band: the crosshair goes back to the centre.
        RxBus.getDefault().post(new CapturedScreenBitmapChanged(AssistTestSupport.blankFrame(app)));
        shadowOf(Looper.getMainLooper()).idle();
        // Only the start margin is checked again, and it is back to 0.
        assertEquals(0, params.getMarginStart());
    }
}
