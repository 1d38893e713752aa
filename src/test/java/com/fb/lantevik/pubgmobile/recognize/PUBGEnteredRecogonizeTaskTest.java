/*
 * Checks the recogniser that decides whether the game has been entered. setUp builds it with a
 * callback that records every result, sets the game package and loads the template resources it
 * compares against. Each test paints a template into a blank landscape frame and passes it to
 * onScreenCaptured. It then idles the main looper and reads the last recorded result.
 */
package com.fb.lantevik.pubgmobile.recognize;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.os.Looper;

import org.robolectric.RuntimeEnvironment;

import com.fb.lantevik.AssistTestSupport;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

import java.util.ArrayList;
import java.util.List;

import app.pubg.overlay.PubgDataFactory;
import kotlin.Unit;

@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = AssistTestSupport.SCREEN)
public class PUBGEnteredRecogonizeTaskTest {
    private Application app;
    private final List<Boolean> results = new ArrayList<>();
    private PUBGEnteredRecogonizeTask task;

    @Before
    public void setUp() throws Exception {
        app = RuntimeEnvironment.getApplication();
        AssistTestSupport.reset(app);
        task = new PUBGEnteredRecogonizeTask(app, entered -> {
            results.add(entered);
            return Unit.INSTANCE;
        });
        task.setGamePackageName("com.tencent.ig");
        // Called after the package is set and before any frame is captured.
        task.addComparingResource();
    }

    /**
     * Returns the latest result, or null if the callback has not fired, so a recogniser that stays
     * silent fails the Boolean checks.
     */
    private Boolean recognise(Bitmap frame) {
        task.onScreenCaptured(frame);
        // Idled so that a result posted to the main thread reaches the list.
        shadowOf(Looper.getMainLooper()).idle();
        return results.isEmpty() ? null : results.get(results.size() - 1);
    }

    @Test
    public void startButtonFrameIsRecognisedAsEntered() throws Exception {
        Bitmap frame = AssistTestSupport.blankFrame(app);
        AssistTestSupport.paint(app, frame, PubgDataFactory.PUBG_START_BUTTON_REGION);
        assertEquals(Boolean.TRUE, recognise(frame));
    }

    @Test
    public void logoFrameIsRecognisedAsEntered() throws Exception {
        Bitmap frame = AssistTestSupport.blankFrame(app);
        AssistTestSupport.paint(app, frame, PubgDataFactory.PUBG_LOGO_ICON_PARAM);
        assertEquals(Boolean.TRUE, recognise(frame));
    }

    @Test
    public void blankAndPlainFramesAreNotEntered() {
        Bitmap frame = AssistTestSupport.blankFrame(app);
        // An all-black frame gives false.
        assertEquals(Boolean.FALSE, recognise(frame));
        // The gray fill covers the whole frame, so the second call sees a plain frame with no
        // template.
        frame.eraseColor(Color.GRAY);
        assertEquals(Boolean.FALSE, recognise(frame));
    }
}
