/*
 * One listener class serves several ChangePasswordActivity buttons, and the action code fixed at
 * construction decides what a click does.
 */
package com.brivatro.retailer.ui;

import android.view.View;

public final class ChangePasswordClickListener implements View.OnClickListener {
    public final int action;
    public final ChangePasswordActivity activity;
    
    public ChangePasswordClickListener(ChangePasswordActivity activity, int action) {
        this.action = action;
        this.activity = activity;
    }
    
    @Override
    public final void onClick(View v) {
        // Code 0 goes back, code 1 calls setupObservers, and any other value, negative or above 1,
        // calls validateAndSubmit.
        switch (action) {
            case 0:
                int _unused = ChangePasswordActivity.DEFAULT_VALUE;
                activity.onBackPressed();
                break;
            case 1:
                ChangePasswordActivity.setupObservers(activity);
                break;
            default:
                ChangePasswordActivity.validateAndSubmit(activity);
                break;
        }
    }
}
