/*
 * Robolectric tests cover the permission SDK's widgets: wave and circle animations, a toggle
 * thumb, a fixed-font text view and a smooth scroller. The animation tests pause the Choreographer
 * so frames run only as advance() moves the main looper's clock. Each view is then drawn onto a
 * 100×100 canvas and its circles and paths are read back through ShadowCanvas. Fields such as
 * maxRadius, running, progress and thumbOffset are read straight from the widgets to check state
 * that drawing cannot show.
 */
package com.vallenor.permission.sdk.ui.widget;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.vallenor.permission.sdk.ui.view.DirectionalScroller;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowCanvas;
import org.robolectric.shadows.ShadowChoreographer;
import org.robolectric.shadows.ShadowLooper;

import java.time.Duration;

@RunWith(RobolectricTestRunner.class)
public class VallenorWidgetsTest {

    private final Context context = RuntimeEnvironment.getApplication();
    /**
     * The main looper's shadow is kept so tests can run posted work and frames on demand.
     */
    private final ShadowLooper main = shadowOf(Looper.getMainLooper());

    /**
     * The view is laid out at 100×100 before drawing so size-dependent geometry such as radii is
     * known; the shadow records each draw call in order.
     */
    private static ShadowCanvas draw(View view) {
        view.layout(0, 0, 100, 100);
        Canvas canvas = new Canvas(Bitmap.createBitmap(100, 100, Bitmap.Config.ARGB_8888));
        view.draw(canvas);
        return shadowOf(canvas);
    }

    /** Runs animation frames 20 ms apart; the choreographer is paused so each frame waits for its time. */
    private void advance(int millis) {
        // A partial step still runs a full 20 ms, so advance(30) runs two steps (40 ms), and 700
        // runs 35.
        for (int t = 0; t < millis; t += 20) {
            main.idleFor(Duration.ofMillis(20));
        }
    }

    @Test
    public void waveViewGrowsTwoStaggeredCirclesUntilStopped() {
        ShadowChoreographer.setPaused(true);
        WaveView wave = new WaveView(context);
        wave.start();
        advance(700);
        ShadowCanvas drawn = draw(wave);
        float first = drawn.getDrawnCircle(0).radius;
        float second = drawn.getDrawnCircle(1).radius;
        // After 700 ms both circles are growing: the first, started earlier, is larger, and
        // neither has reached maxRadius, so they are staggered and not in step.
        assertTrue(first < wave.maxRadius && first > second && second > 0);

        wave.stop();
        // stop() must hide the view and clear running at once, with no further frames run.
        assertEquals(View.INVISIBLE, wave.getVisibility());
        assertFalse(wave.running);
    }

    @Test
    public void circleViewFadesInItsDotThenSweepsTheRingAround() {
        ShadowChoreographer.setPaused(true);
        CircleView circle = new CircleView(context);
        circle.playAnimation(false);
        advance(200);
        ShadowCanvas fading = draw(circle);
        // At 200 ms no path is drawn yet and the dot's alpha lies strictly between 0 and 255, so
        // the fade-in comes before the sweep.
        assertEquals(0, fading.getPathPaintHistoryCount());
        int dotAlpha = fading.getDrawnCircle(0).paint.getAlpha();
        assertTrue(dotAlpha > 0 && dotAlpha < 255);

        // Another 1200 ms (1400 in all) must finish both stages: the dot is fully opaque, one ring
        // path is drawn and progress is exactly 1.
        advance(1200);
        ShadowCanvas swept = draw(circle);
        assertEquals(1, swept.getPathPaintHistoryCount());
        assertEquals(255, swept.getDrawnCircle(0).paint.getAlpha());
        assertEquals(1f, circle.progress, 0);
    }

    @Test
    public void toggleButtonTurnedOnBeforeLayoutPlacesItsThumbOnTheRight() {
        ToggleButton toggle = new ToggleButton(context);
        // The fraction is set before the view has any size, so the thumb must be placed once
        // layout arrives. For a 100×40 view the expected offset is 60, which is width minus
        // height.
        toggle.setFraction(1);
        toggle.layout(0, 0, 100, 40);
        assertEquals(60f, toggle.thumbOffset, 0);
    }

    @Test
    public void lightTextViewStaysSansSerifLightWhateverTheLayoutSets() {
        // Serif and bold are both requested here, and the view must override both with
        // sans-serif-light.
        TextView text = new LightTextView(context, Robolectric.buildAttributeSet()
                .addAttribute(android.R.attr.fontFamily, "serif")
                .addAttribute(android.R.attr.textStyle, "bold")
                .build());
        assertEquals("sans-serif-light", shadowOf(text.getTypeface()).getFontDescription().getFamilyName());
    }

    @Test
    public void directionalScrollerSmoothScrollsBackToAnEarlierItem() {
        // A real activity is used so the RecyclerView is attached and laid out once it becomes the
        // content view.
        Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
        RecyclerView list = new RecyclerView(activity);
        GridLayoutManager grid = new GridLayoutManager(activity, 2);
        list.setLayoutManager(grid);
        // 200 items, each 50 px high and two per row, make 100 rows. The 400 px high list shows 8
        // rows, i.e. 16 items, at a time.
        list.setAdapter(new RecyclerView.Adapter<RecyclerView.ViewHolder>() {
            @Override
            public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
                View item = new View(parent.getContext());
                item.setLayoutParams(new RecyclerView.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, 50));
                return new RecyclerView.ViewHolder(item) { };
            }

            @Override
            public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
            }

            @Override
            public int getItemCount() {
                return 200;
            }
        });
        activity.setContentView(list, new ViewGroup.LayoutParams(200, 400));
        // scrollToPosition jumps without animation, and idle() runs the layout pass it requests,
        // so the first visible item is at or after 120.
        list.scrollToPosition(120);
        main.idle();
        assertTrue(grid.findFirstVisibleItemPosition() >= 120);

        // Item 0 lies above the current view, so the scroller must move upward. Ten seconds of
        // virtual time lets it finish, and item 0 must end fully visible at the top.
        DirectionalScroller scroller = new DirectionalScroller(activity, grid);
        scroller.setTargetPosition(0);
        grid.startSmoothScroll(scroller);
        main.idleFor(Duration.ofSeconds(10));
        assertEquals(0, grid.findFirstCompletelyVisibleItemPosition());
    }
}
