/*
 * Click listener that keeps the AlertDialog passed to its constructor and dismisses it when the
 * view it is attached to is clicked.
 */
package app.gfx.fragments;

import androidx.appcompat.app.AlertDialog;

import android.view.View;

public final class DialogDismissListener4 implements View.OnClickListener {
    private final AlertDialog dialog;

    public DialogDismissListener4(AlertDialog dialog) {
        this.dialog = dialog;
    }

    @Override
    public final void onClick(View v) {
        dialog.dismiss();
    }
}
