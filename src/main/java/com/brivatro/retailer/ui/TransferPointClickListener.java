/*
 * Sends TransferPointActivity button clicks to the behaviour chosen by the action code fixed at
 * construction, always on the activity held since then.
 */
package com.brivatro.retailer.ui;

import android.view.View;

public final class TransferPointClickListener implements View.OnClickListener {
    public final int action;
    public final TransferPointActivity activity;
    
    public TransferPointClickListener(TransferPointActivity activity, int action) {
        this.action = action;
        this.activity = activity;
    }
    
    @Override
    public final void onClick(View v) {
        // Code 0 goes back, 1 calls loadRetailers, and any other value calls submitTransfer.
        switch (action) {
            case 0:
                int _unused = TransferPointActivity.DEFAULT_VALUE;
                activity.onBackPressed();
                break;
            case 1:
                TransferPointActivity.loadRetailers(activity);
                break;
            default:
                TransferPointActivity.submitTransfer(activity);
                break;
        }
    }
}
