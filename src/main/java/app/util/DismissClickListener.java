/*
 * A click listener that dismisses the AlertDialog it was built with; DialogHelper uses it for the
 * rate dialog's close icon.
 */
package app.util;

import android.view.View;

import androidx.appcompat.app.AlertDialog;

public final class DismissClickListener implements android.view.View.OnClickListener {
    private final AlertDialog dialog;

    @Override
    public final void onClick(View it) {
        this.dialog.dismiss();
    }

    public DismissClickListener(AlertDialog dialog) {
        this.dialog = dialog;
    }
}
