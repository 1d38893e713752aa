/*
 * Wraps a full-screen dialog that cannot be cancelled and shows a message beside a circular
 * animation. The animation starts after show and stops before dismiss.
 */
package app.ui.dialog;

import android.app.Dialog;
import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.landerex.gamebooster.R;
import com.landerex.gamebooster.view.CircularView;

public class LoadingDialog {

    public Dialog dialog;
    public CircularView circleView;

    public LoadingDialog(Context context, String message) {
        View layout = LayoutInflater.from(context).inflate(R.layout.dialog_loading, null);
        circleView = layout.findViewById(R.id.loading_circle);
        TextView textView = layout.findViewById(R.id.loading_message);
        textView.setText(message);
        // Because the dialog is not cancelable, back presses and outside touches do not close it;
        // only dismiss does.
        this.dialog = new Dialog(context, R.style.LoadingDialogTheme);
        this.dialog.setCancelable(false);
        // The dialog uses the loading_root view from the inflated layout, stretched to fill the
        // window.
        this.dialog.setContentView(layout.findViewById(R.id.loading_root), new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.MATCH_PARENT));
    }

    public void show() {
        this.dialog.show();
        this.circleView.startAnimation();
    }

    public void dismiss() {
        // Skips when the dialog is not showing, so repeated calls are harmless; any errors while
        // dismissing are swallowed.
        if (this.dialog != null && this.dialog.isShowing()) {
            try {
                this.circleView.stopAnimation();
                this.dialog.dismiss();
            } catch (Exception unused) {
            }
        }
    }
}
