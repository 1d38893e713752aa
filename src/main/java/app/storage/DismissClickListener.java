/*
 * A click listener that dismisses the AlertDialog it was built with; StorageAccess attaches it to
 * the storage prompt's cancel button.
 */
package app.storage;

import androidx.appcompat.app.AlertDialog;

import android.view.View;

public final class DismissClickListener implements View.OnClickListener {
    private final AlertDialog dialog;

    @Override
    public final void onClick(View view) {
        this.dialog.dismiss();
    }

    public DismissClickListener(AlertDialog dialog) {
        this.dialog = dialog;
    }
}
