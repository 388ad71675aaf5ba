/*
 * Closes a dialog when a view is tapped. Mode 1 calls cancel, which first notifies any cancel
 * listener and then dismisses. Every other mode calls plain dismiss, so for those modes the value
 * has no effect.
 */
package com.brivatro.retailer.ui.fragment;

import android.app.Dialog;
import android.view.View;

public final class DialogDismissListener implements View.OnClickListener {
    public final int mode;
    public final Dialog dialog;

    public DialogDismissListener(Dialog dialog, int mode) {
        this.mode = mode;
        this.dialog = dialog;
    }

    @Override
    public final void onClick(View view) {
        switch (this.mode) {
            case 0:
                this.dialog.dismiss();
                break;
            case 1:
                // Choose mode 1 when the dialog's OnCancelListener should run as well, as it would
                // for a back press.
                this.dialog.cancel();
                break;
            case 2:
                this.dialog.dismiss();
                break;
            case 3:
                this.dialog.dismiss();
                break;
            case 4:
                this.dialog.dismiss();
                break;
            default:
                this.dialog.dismiss();
                break;
        }
    }
}
