/*
 * Draws the custom overlay views onto an 80 by 40 bitmap and reads back the draw calls through
 * Robolectric's ShadowCanvas. TickView turns its view alpha into a paint alpha. ToggleView places
 * its thumb and glow from its checked state and a coefficient. FloatWindowView shows itself from a
 * Timer and reports once its window gets focus. Every drawing check goes through the shared draw()
 * helper.
 */
package app.overlay.ui;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.os.Looper;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowCanvas;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

@RunWith(RobolectricTestRunner.class)
public class OverlayViewsTest {

    private final Context context = RuntimeEnvironment.getApplication();

    private static ShadowCanvas draw(android.view.View view) {
        // The bitmap is the same 80 by 40 as the layouts below, so the widths in the assertions
        // match.
        Canvas canvas = new Canvas(Bitmap.createBitmap(80, 40, Bitmap.Config.ARGB_8888));
        view.draw(canvas);
        return shadowOf(canvas);
    }

    @Test
    public void tickFadesInByItsAlphaFractionInsideAGreyBox() {
        TickView tick = new TickView(context);
        tick.layout(0, 0, 80, 40);
        // The view keeps this alpha for itself: 0.5 reaches the path paint as alpha 128, while
        // getAlpha still returns 1.
        tick.setAlpha(0.5f);

        ShadowCanvas drawn = draw(tick);
        assertEquals(Color.GRAY, drawn.getDrawnRoundRect(0).paint.getColor());
        // 0.5 × 255 rounds to 128 in the top byte; the low 24 bits are the tick's colour.
        assertEquals((128 << 24) | 0x3488EB, drawn.getDrawnPathPaint(0).getColor());
        assertEquals(1f, tick.getAlpha(), 0);
    }

    @Test
    public void toggleSlidesItsThumbAndFadesItsGlowByCoefUntilFrozen() {
        ToggleView toggle = new ToggleView(context);
        toggle.layout(0, 0, 80, 40);
        float density = context.getResources().getDisplayMetrics().density;
        // Checked with coef 0.25 puts the thumb a quarter of the way along its travel.
        toggle.setChecked();
        toggle.setCoef(0.25f);

        ShadowCanvas drawn = draw(toggle);
        // Track ends, thumb, glow.
        assertEquals(4, drawn.getCirclePaintHistoryCount());
        // The track is 20 dp wide and centred in 80 px, so it starts at (80 − 20·density)/2. At
        // coef 0.25 the thumb centre sits a quarter of 20 dp further right.
        float startX = (80 - 20 * density) / 2;
        assertEquals(startX + 0.25f * 20 * density, drawn.getDrawnCircle(2).centerX, 0.001);
        assertEquals(0xFF87D065, drawn.getDrawnCircle(2).paint.getColor());
        // The glow has a 5 dp radius, and its alpha is 255 × (1 − 0.25) = 191.25, kept as 191.
        assertEquals(5 * density, drawn.getDrawnCircle(3).radius, 0.001);
        assertEquals(191, Color.alpha(drawn.getDrawnCircle(3).paint.getColor()));

        // freeze drops the glow, leaving three circles. reset then returns the thumb to the start,
        // drawn in the unchecked grey.
        toggle.freeze();
        assertEquals(3, draw(toggle).getCirclePaintHistoryCount());
        toggle.reset();
        ShadowCanvas unchecked = draw(toggle);
        assertEquals(startX, unchecked.getDrawnCircle(2).centerX, 0.001);
        assertEquals(0xFFB0B0B0, unchecked.getDrawnCircle(2).paint.getColor());
    }

    @Test
    public void focusProbeShowsItselfUntilItsWindowGetsFocusThenReports() throws Exception {
        FloatWindowView probe = FloatWindowView.getInstance(context);
        List<Boolean> reports = Collections.synchronizedList(new ArrayList<>());
        probe.setListener(reports::add);
        probe.start();
        // The first check runs on the Timer's thread after a second and posts show() to the main looper.
        long deadline = System.currentTimeMillis() + 10_000;
        // The loop uses real sleeps because Robolectric's looper control does not advance the
        // Timer's real thread. The 10 s deadline keeps a failing run from hanging.
        while (!probe.isAttachedToWindow() && System.currentTimeMillis() < deadline) {
            Thread.sleep(50);
            shadowOf(Looper.getMainLooper()).idle();
        }
        assertTrue(probe.isAttachedToWindow());

        // Gaining focus reports true exactly once and removes the probe's window.
        probe.dispatchWindowFocusChanged(true);
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(Collections.singletonList(true), reports);
        assertFalse(probe.isAttachedToWindow());
    }
}
