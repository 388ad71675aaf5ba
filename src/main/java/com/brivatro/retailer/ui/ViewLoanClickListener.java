/*
 * Handles the two buttons on the loan view screen. Mode 0 acts as the back button, and any other
 * mode opens PayLoanActivity for the loan currently shown.
 */
package com.brivatro.retailer.ui;

import android.content.Intent;
import android.view.View;

public final class ViewLoanClickListener implements View.OnClickListener {
    public final int mode;
    public final ViewLoanActivity activity;

    public ViewLoanClickListener(ViewLoanActivity viewLoanActivity, int mode) {
        this.mode = mode;
        this.activity = viewLoanActivity;
    }

    @Override
    public final void onClick(View view) {
        int mode = this.mode;
        ViewLoanActivity activity = this.activity;
        switch (mode) {
            case 0:
                int ignoredBack = ViewLoanActivity.DEFAULT_VALUE;

                // Delegates to the activity's own back handling rather than finishing it directly.
                activity.onBackPressed();
                break;
            default:
                int ignoredPay = ViewLoanActivity.DEFAULT_VALUE;

                Intent intent = new Intent(activity, PayLoanActivity.class);
                // The extras are read from the activity at tap time, so they reflect its current
                // customerEmiId and logId. The key "customerId" carries the EMI id, and
                // fromViewLoan is always true from this button.
                intent.putExtra("customerId", activity.customerEmiId);
                intent.putExtra("logId", activity.logId);
                intent.putExtra("fromViewLoan", true);
                activity.startActivity(intent);
                break;
        }
    }
}
