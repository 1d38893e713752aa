/*
 * Checks two UI helpers. showMiddleDialog inflates a layout into a dialog that is shown at once,
 * with a centred, full-width, dimmed window. ScreenUtils converts between dp and pixels and
 * reports a screen rectangle, checked against the application's display metrics.
 */
package app.permission.util;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.app.AlertDialog;
import android.util.DisplayMetrics;
import android.view.Gravity;
import android.view.ViewGroup;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import app.config2.BasicConfig;
import com.landerex.gfxtool.R;

@RunWith(RobolectricTestRunner.class)
public class DialogCommentUtilsTest {
    @Test
    public void middleDialogShowsLayoutCentredAndDimmed() {
        Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
        // The guide layout is used because it has a known child, perm_guide_toggle, to look up in
        // the shown dialog.
        AlertDialog dialog = DialogCommentUtils.INSTANCE.showMiddleDialog(activity, R.layout.perm_guide);
        assertTrue(dialog.isShowing());
        assertNotNull(dialog.findViewById(R.id.perm_guide_toggle));
        assertEquals(Gravity.CENTER, dialog.getWindow().getAttributes().gravity);
        assertEquals(ViewGroup.LayoutParams.MATCH_PARENT, dialog.getWindow().getAttributes().width);
        // The dim amount is compared with zero tolerance, so it must be exactly 0.8.
        assertEquals(0.8f, dialog.getWindow().getAttributes().dimAmount, 0);
    }

    @Test
    public void dpConvertsWithTheScreenDensity() {
        // The context is given to BasicConfig before any ScreenUtils call.
        BasicConfig.getInstance().setContext(RuntimeEnvironment.getApplication());
        DisplayMetrics metrics = RuntimeEnvironment.getApplication().getResources().getDisplayMetrics();
        // dp2px truncates 48 × density to an int; applyDimension with UNIT_DENSITY goes the other
        // way, turning 48 × density pixels back into 48.
        assertEquals((int) (48 * metrics.density), ScreenUtils.dp2px(48));
        assertEquals(48f, ScreenUtils.applyDimension(ScreenUtils.UNIT_DENSITY, 48 * metrics.density, metrics), 0.01);
        assertEquals(metrics.widthPixels, ScreenUtils.getScreenRect().width());
    }
}
