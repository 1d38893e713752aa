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
import com.fb.lantevik.pubgmobile.view.PUBGSightView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;

import kotlin.Unit;

@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = AssistTestSupport.SCREEN)
public class ScreenNotchRecogonizeTaskTest {

    @Test
    public void blackBandMovesTheCrosshair() throws Exception {
        Application app = RuntimeEnvironment.getApplication();
        AssistTestSupport.reset(app);
        WindowManager windowManager = (WindowManager) app.getSystemService(Context.WINDOW_SERVICE);
        shadowOf(windowManager.getDefaultDisplay()).setRotation(Surface.ROTATION_90);
        PUBGSightView sightView = new PUBGSightView(app, 40, "pubg/gunsight/red/shape_04.png");
        sightView.show();
        ScreenNotchRecogonizeTask task = new ScreenNotchRecogonizeTask(app, (isLeft, height) -> {
            sightView.setSightViewMargin(isLeft, height);
            return Unit.INSTANCE;
        });

        Bitmap frame = AssistTestSupport.blankFrame(app);
        frame.eraseColor(Color.WHITE);
        int[] band = new int[60 * frame.getHeight()];
        frame.setPixels(band, 0, 60, 0, 0, 60, frame.getHeight());
        task.onScreenCaptured(frame);
        shadowOf(Looper.getMainLooper()).idle();

        ConstraintLayout container = (ConstraintLayout) sightView.getChildAt(0);
        ConstraintLayout.LayoutParams params = (ConstraintLayout.LayoutParams) container.getChildAt(0).getLayoutParams();
        assertEquals(60, params.getMarginStart());
        assertEquals(0, params.getMarginEnd());
    }
}
