/*
 * Starts the assist with the sight on, blue and "shape_01", and checks the window it puts up. The
 * window takes no touches and spans the full width. Its crosshair ImageView is centred by
 * constraints and shows a 12 px bitmap in the chosen colour. All the preferences are written
 * before startAssist, so the window is built from them.
 */
package com.fb.lantevik.pubgmobile.view;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotEquals;

import android.app.Application;
import android.graphics.Color;
import android.graphics.drawable.BitmapDrawable;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.ImageView;

import androidx.constraintlayout.widget.ConstraintLayout;

import com.fb.lantevik.AssistTestSupport;
import com.fb.lantevik.pubgmobile.PubgSharePrefManager;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;

@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = AssistTestSupport.SCREEN)
public class PUBGSightViewTest {

    @Test
    public void crosshairIsACentredUntouchableImageOfTheChosenShape() throws Exception {
        Application app = RuntimeEnvironment.getApplication();
        AssistTestSupport.reset(app);
        PubgSharePrefManager prefs = PubgSharePrefManager.Companion.getInstance(app);
        prefs.setPubgSightSwitch(true);
        // Colour and shape are saved before the assist starts, so the window's first drawing
        // already uses them.
        prefs.setPubgSightColorSelected("blue");
        prefs.setPubgSightShapeSelected("shape_01");
        AssistTestSupport.startAssist(app);

        PUBGSightView sight = AssistTestSupport.window(app, PUBGSightView.class);
        assertEquals(View.VISIBLE, sight.getVisibility());
        WindowManager.LayoutParams window = (WindowManager.LayoutParams) sight.getLayoutParams();
        // FLAG_NOT_TOUCHABLE lets every touch pass through to whatever is under the overlay.
        assertNotEquals(0, window.flags & WindowManager.LayoutParams.FLAG_NOT_TOUCHABLE);
        // MATCH_PARENT width is what lets centring inside the window mean centring on the screen.
        assertEquals(ViewGroup.LayoutParams.MATCH_PARENT, window.width);

        // Same path as in PUBGSettingViewTest: the first child of the first child group.
        ImageView crosshair = (ImageView) ((ViewGroup) sight.getChildAt(0)).getChildAt(0);
        ConstraintLayout.LayoutParams params = (ConstraintLayout.LayoutParams) crosshair.getLayoutParams();
        // 32 px is the width when no size has been chosen.
        assertEquals(32, params.width);
        // Start tied to the same anchor as end, and top to the same as bottom, centres the image
        // on both axes.
        assertEquals(params.startToStart, params.endToEnd);
        assertEquals(params.topToTop, params.bottomToBottom);
        android.graphics.Bitmap image = ((BitmapDrawable) crosshair.getDrawable()).getBitmap();
        assertEquals(12, image.getWidth());
        // The blue choice reaches the bitmap: its corner pixel (0, 0) is Color.BLUE.
        assertEquals(Color.BLUE, image.getPixel(0, 0));
    }
}
