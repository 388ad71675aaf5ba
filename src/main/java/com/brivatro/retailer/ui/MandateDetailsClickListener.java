/*
 * Each click becomes one MandateDetailsActivity behaviour chosen by the action code given at
 * construction, always acting on the activity passed in then.
 */
package com.brivatro.retailer.ui;

import android.view.View;

/**
 * Click handlers for MandateDetailsActivity: close and two button actions.
 */
public final class MandateDetailsClickListener implements View.OnClickListener {
    public final int action;
    public final MandateDetailsActivity activity;
    
    public MandateDetailsClickListener(MandateDetailsActivity activity, int action) {
        this.action = action;
        this.activity = activity;
    }
    
    @Override
    public final void onClick(View v) {
        // Code 0 finishes the activity, taking it off the back stack; 1 runs onPrimaryActionClick;
        // every other value runs onSecondaryActionClick.
        switch (action) {
            case 0:
            	int _unused = MandateDetailsActivity.DEFAULT_VALUE;
            	activity.finish();
            	break;
            case 1:
                MandateDetailsActivity.onPrimaryActionClick(activity);
                break;
            default:
                MandateDetailsActivity.onSecondaryActionClick(activity);
                break;
        }
    }
}
