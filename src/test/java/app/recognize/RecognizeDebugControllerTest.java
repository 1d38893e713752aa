/*
 * Checks that a RecognizeDebugController, given a list of screen rectangles and then told to show
 * them, puts a visible RectFloatingView window on screen that holds those rectangles in the order
 * given. AssistTestSupport.reset runs first, so the window lookup starts from a reset application.
 */
package app.recognize;

import static org.junit.Assert.assertEquals;

import android.app.Application;
import android.graphics.Rect;
import android.view.View;

import com.fb.lantevik.AssistTestSupport;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;

import java.util.Arrays;

import app.ui.skin.RectFloatingView;

@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = AssistTestSupport.SCREEN)
public class RecognizeDebugControllerTest {

    @Test
    public void showsTheSampledRegionsOverTheScreen() throws Exception {
        Application app = RuntimeEnvironment.getApplication();
        AssistTestSupport.reset(app);
        RecognizeDebugController controller = new RecognizeDebugController(app);
        // The second rectangle, (100,200)-(130,240), is the one read back later at index 1, so the
        // list order must be kept all the way into the view.
        controller.setDebugRects(Arrays.asList(new Rect(10, 10, 60, 30), new Rect(100, 200, 130, 240)));
        controller.showDebugRects();

        RectFloatingView view = AssistTestSupport.window(app, RectFloatingView.class);
        assertEquals(View.VISIBLE, view.getVisibility());
        assertEquals(new Rect(100, 200, 130, 240), view.getRectList().get(1));
    }
}
