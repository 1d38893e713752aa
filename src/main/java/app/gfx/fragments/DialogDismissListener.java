/*
 * OnClickListener wrapping a single AlertDialog; clicking the view it is registered on runs
 * dismiss on the stored dialog.
 */
package app.gfx.fragments;

import androidx.appcompat.app.AlertDialog;

import android.view.View;

public final class DialogDismissListener implements android.view.View.OnClickListener {

    public DialogDismissListener(AlertDialog dialog) {
        this.dialog = dialog;
    }

    @Override
    public final void onClick(View view) {
        this.dialog.dismiss();
    }

    private final AlertDialog dialog;
}
