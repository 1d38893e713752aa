/*
 * Checks the lifecycle of the floating ball overlay. The first test starts the assist with the
 * sight switch on and finds the ball and sight overlays among the windows the window manager
 * holds. It then follows a click through to the settings panel and back again through the panel's
 * close button. The second test builds a ball directly and checks that showing it after a removal
 * attaches it again with a single child.
 */
package app.ui.skin;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.os.Looper;
import android.view.View;

import com.fb.lantevik.AssistTestSupport;
import com.fb.lantevik.pubgmobile.PubgSharePrefManager;
import com.fb.lantevik.pubgmobile.view.PUBGSettingView;
import com.fb.lantevik.pubgmobile.view.PUBGSightView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;

import app.lantevik.R;

@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = AssistTestSupport.SCREEN)
public class SettingFloatingViewTest {

    @Test
    public void ballOpensThePanelAndCloseBringsTheBallBack() throws Exception {
        Application app = RuntimeEnvironment.getApplication();
        AssistTestSupport.reset(app);
        // The sight switch is turned on before starting, so the sight overlay exists and its
        // hiding can be checked.
        PubgSharePrefManager.Companion.getInstance(app).setPubgSightSwitch(true);
        AssistTestSupport.startAssist(app);
        SettingFloatingView ball = AssistTestSupport.window(app, SettingFloatingView.class);
        PUBGSightView sight = AssistTestSupport.window(app, PUBGSightView.class);
        assertEquals(View.VISIBLE, ball.getVisibility());
        assertEquals(View.VISIBLE, sight.getVisibility());

        // The checks below run without idling the looper, so the click opens the panel and hides
        // the ball and sight straight away.
        ball.performClick();
        PUBGSettingView panel = AssistTestSupport.window(app, PUBGSettingView.class);
        assertEquals(View.VISIBLE, panel.getVisibility());
        assertEquals(View.GONE, ball.getVisibility());
        assertEquals(View.GONE, sight.getVisibility());

        panel.findViewById(R.id.closeBtn).performClick();
        // Idled so that any work the close button posts to the main thread has run before the
        // checks.
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(View.GONE, panel.getVisibility());
        assertEquals(View.VISIBLE, ball.getVisibility());
    }

    @Test
    public void ballShownAgainAfterRemovalKeepsItsIcon() throws Exception {
        Application app = RuntimeEnvironment.getApplication();
        AssistTestSupport.reset(app);
        SettingFloatingView ball = new SettingFloatingView(app);
        // Show, remove, then show again: the second show has to attach the same view again.
        ball.show();
        ball.remove();
        ball.show();
        // A non-null parent means the view is attached again after the removal.
        assertNotNull(ball.getParent());
        // A child count of one shows the repeat show did not add the icon a second time.
        assertEquals(1, ball.getChildCount());
    }
}
