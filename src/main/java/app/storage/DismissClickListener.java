package app.storage;

import a.c.b.d_2;

import android.view.View;

/**
 * Click listener whose only effect is dismissing the dialog it was built with.
 */
public final class DismissClickListener implements View.OnClickListener {
    private final d_2 dialog;

    @Override
    public final void onClick(View view) {
        this.dialog.dismiss();
    }

    public DismissClickListener(d_2 dialog) {
        this.dialog = dialog;
    }
}
