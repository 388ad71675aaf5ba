/*
 * Each instance keeps the activity and an action code. A click goes back, starts
 * RetailerFormActivity, or, for any code other than 0 and 1, builds and shows a dialog from the
 * key_popup layout.
 */
package com.brivatro.retailer.ui;

import android.app.Dialog;
import android.content.Intent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.Window;

import com.bds.retailer.R;

/**
 * Click handlers for RetailerTableActivity: back, add retailer, and the key popup.
 */
public final class RetailerTableClickListener implements View.OnClickListener {
    public final int action;
    public final RetailerTableActivity activity;
    
    public RetailerTableClickListener(RetailerTableActivity activity, int action) {
        this.action = action;
        this.activity = activity;
    }
    
    @Override
    public final void onClick(View v) {
        switch (action) {
            case 0:
                int _unused = RetailerTableActivity.DEFAULT_INDEX;
                activity.onBackPressed();
                break;
            case 1:
                int _unused2 = RetailerTableActivity.DEFAULT_INDEX;
                activity.startActivity(new Intent(activity, RetailerFormActivity.class));
                break;
            default:
                int _unused3 = RetailerTableActivity.DEFAULT_INDEX;
                // The view is inflated with a null parent because the AlertDialog, not an existing
                // view tree, hosts it.
                View dialogView = LayoutInflater.from(activity).inflate(R.layout.key_popup, null);
                androidx.appcompat.app.AlertDialog.Builder builder = new androidx.appcompat.app.AlertDialog.Builder(activity);
                builder.setView(dialogView);
                // No dialog buttons are set, so back or an outside tap is the dialog's own way to
                // close the popup.
                builder.setCancelable(true);
                Dialog dialog = builder.create();
                // Making the window background transparent leaves only the popup layout's own
                // drawing visible; the null check covers getWindow returning nothing.
                Window window = dialog.getWindow();
                if (window != null) {
                    window.setBackgroundDrawableResource(android.R.color.transparent);
                }
                dialog.show();
                break;
        }
    }
}
