/*
 * Closes the given bottom sheet on any tap. Both switch branches call dismiss, so the mode value
 * never changes the result.
 */
package com.brivatro.retailer.ui.fragment;

import android.view.View;

public final class BottomSheetDismissListener implements View.OnClickListener {
    public final int mode;
    public final com.google.android.material.bottomsheet.BottomSheetDialog sheet;

    public BottomSheetDismissListener(com.google.android.material.bottomsheet.BottomSheetDialog bottomSheet, int mode) {
        this.mode = mode;
        this.sheet = bottomSheet;
    }

    @Override
    public final void onClick(View view) {
        switch (this.mode) {
            case 0:
                this.sheet.dismiss();
                break;
            default:
                this.sheet.dismiss();
                break;
        }
    }
}
