package app.gfx.fragments;

import a.c.b.d_2;

import android.view.View;

/**
 * Any click on the attached view dismisses the dialog given here.
 */
public final class DismissDialogListener implements android.view.View.OnClickListener {

    public DismissDialogListener(d_2 dialog) {
        this.dialog = dialog;
    }

    @Override
    public final void onClick(View view) {
        this.dialog.dismiss();
    }

    private final d_2 dialog;
}
