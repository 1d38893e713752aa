/*
 * Exercises the radar chart view from attributes to drawing. Attributes built in code ask for
 * three rings at half the view's radius with a green value colour. A data list is checked and set,
 * and the view is laid out and drawn onto a bitmap canvas. The Robolectric canvas shadow records
 * each path, circle and text drawn, and the assertions read them back by index to check counts,
 * positions and how a label is resolved.
 */
package app.ui.skin;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertThrows;
import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.util.AttributeSet;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowCanvas;

import java.util.Arrays;

import app.lantevik.R;

@RunWith(RobolectricTestRunner.class)
public class RadarViewTest {

    @Test
    public void drawsRingsSpokesLabelsAndValuePolygonFromItsData() {
        Context context = RuntimeEnvironment.getApplication();
        AttributeSet attrs = Robolectric.buildAttributeSet()
                .addAttribute(R.attr.polygonCount, "3")
                .addAttribute(R.attr.radarSizePercent, "0.5")
                .addAttribute(R.attr.valueColor, "#ff00ff00")
                .build();
        RadarView radar = new RadarView(context, attrs);
        // A list of two entries is rejected with a RuntimeException, while the four-entry list
        // below is accepted.
        assertThrows(RuntimeException.class, () -> radar.setDataList(Arrays.asList(
                new RadarView.Entry("a", 1), new RadarView.Entry("b", 2))));
        // Entry b at 200 is larger than the ring value of 100 that the positions below scale
        // against, and the last entry takes its label from a string resource instead of a literal.
        radar.setDataList(Arrays.asList(new RadarView.Entry("a", 50), new RadarView.Entry("b", 200),
                new RadarView.Entry("c", 100), new RadarView.Entry(R.string.pubg_tab_sight, 25)));
        // A 200 by 200 layout gives a radius of 100, which radarSizePercent 0.5 halves to 50.
        radar.layout(0, 0, 200, 200);
        Canvas canvas = new Canvas(Bitmap.createBitmap(200, 200, Bitmap.Config.ARGB_8888));
        radar.draw(canvas);

        ShadowCanvas drawn = shadowOf(canvas);
        // 3 rings, 4 spokes, the value outline and the value fill.
        assertEquals(9, drawn.getPathPaintHistoryCount());
        // Path 8, the last one recorded, is the value fill and carries the valueColor attribute.
        assertEquals(0xff00ff00, drawn.getDrawnPathPaint(8).getColor());
        // Radius 100 * 0.5 = 50: value 50 of 100 sits halfway out at π/4, 200 is held at the ring.
        double quarter = Math.PI / 4;
        // Circle 0 marks entry a: 50 of 100 on a radius of 50 puts it 25 out at angle π/4, so x =
        // 25·sin(π/4) ≈ 17.68, with the origin at the chart centre since the expected values have
        // no offset.
        assertEquals(25 * Math.sin(quarter), drawn.getDrawnCircle(0).centerX, 0.01);
        // Circle 1 marks entry b, held at the radius-50 ring at angle 3π/4, so x ≈ 35.36 and y =
        // 50·cos(3π/4) ≈ −35.36.
        assertEquals(50 * Math.sin(3 * quarter), drawn.getDrawnCircle(1).centerX, 0.01);
        assertEquals(50 * Math.cos(3 * quarter), drawn.getDrawnCircle(1).centerY, 0.01);
        // There is one marker circle per entry, four in all, including the one held at the ring.
        assertEquals(4, drawn.getCirclePaintHistoryCount());
        // Text event 3 is the fourth entry's label, read from its string resource under the
        // default test locale.
        assertEquals("Sight", drawn.getDrawnTextEvent(3).text);
    }
}
