/*
 * Checks that LoadingDialog shows its message with a running spinner animation, ignores back
 * presses, and stops the animation when it is dismissed.
 */
package app.ui.dialog;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.widget.TextView;

import com.landerex.gfxtool.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class LoadingDialogTest {

    @Test
    public void showsTheMessageWithASpinnerUntilDismissed() {
        Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
        LoadingDialog loading = new LoadingDialog(activity, "Wait");

        loading.show();
        assertTrue(loading.dialog.isShowing());
        assertEquals("Wait", ((TextView) loading.dialog.findViewById(R.id.loading_message)).getText().toString());
        assertTrue(loading.circleView.animation.isRunning());
        // Back leaves the dialog showing; only dismiss closes it and stops the spinner.
        loading.dialog.onBackPressed();
        assertTrue(loading.dialog.isShowing());

        loading.dismiss();
        assertFalse(loading.dialog.isShowing());
        assertFalse(loading.circleView.animation.isRunning());
    }
}
