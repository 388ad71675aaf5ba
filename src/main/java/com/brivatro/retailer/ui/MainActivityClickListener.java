/*
 * Routes taps on MainActivity controls to an action chosen by a mode value that is fixed at
 * construction. Most modes delegate to MainActivity's static handlers. The others show a toast,
 * close the activity or open DirectMandateActivity.
 */
package com.brivatro.retailer.ui;

import android.content.Intent;
import android.view.View;
import android.widget.Toast;

public final class MainActivityClickListener implements View.OnClickListener {
    /**
     * Mapping: 0, 2, 5 and 6 call the first to fourth static handlers, 1 shows the MPIN toast, 3
     * finishes, and 4 opens the mandate screen. Any other value, including negatives, runs
     * onFifthActionClick, so an unexpected mode still triggers an action.
     */
    public final int mode;
    public final MainActivity activity;

    public MainActivityClickListener(MainActivity mainActivity, int mode) {
        this.mode = mode;
        this.activity = mainActivity;
    }

    @Override
    public final void onClick(View view) {
        int mode = this.mode;
        MainActivity activity = this.activity;
        switch (mode) {
            case 0:
                MainActivity.onFirstActionClick(activity);
                break;

            case 1:
                int ignoredToast = MainActivity.DEFAULT_VALUE;


                Toast.makeText(activity, "MPIN is required to proceed", Toast.LENGTH_SHORT).show();
                break;

            case 2:
                MainActivity.onSecondActionClick(activity);
                break;

            case 3:
                int ignoredFinish = MainActivity.DEFAULT_VALUE;


                // finish closes only this activity, and whatever screen lies beneath it in the
                // back stack comes into view.
                activity.finish();
                break;

            case 4:
                int ignoredMandate = MainActivity.DEFAULT_VALUE;


                // An explicit intent with the activity as context, so it opens this app's
                // DirectMandateActivity and carries no extras.
                activity.startActivity(new Intent(activity, DirectMandateActivity.class));
                break;

            case 5:
                MainActivity.onThirdActionClick(activity);
                break;

            case 6:
                MainActivity.onFourthActionClick(activity);
                break;

            default:
                MainActivity.onFifthActionClick(activity);
                break;
        }
    }
}
