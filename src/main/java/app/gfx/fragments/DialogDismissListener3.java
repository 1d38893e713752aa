package app.gfx.fragments;

import a.c.b.d_2;

import android.view.View;

/**
 * Click listener that only dismisses the dialog passed to its constructor.
 */
public final class DialogDismissListener3 implements View.OnClickListener {
    private final d_2 dialog;

    public DialogDismissListener3(d_2 dialog) {
        this.dialog = dialog;
    }

    @Override
    public final void onClick(View v) {
        dialog.dismiss();
    }
}
