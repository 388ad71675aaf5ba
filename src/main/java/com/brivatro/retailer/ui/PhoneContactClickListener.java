/*
 * Handles the call and chat buttons of a contact dialog shown from MultiDashboardActivity. Mode 0
 * opens the dialer with the stored number, and any other mode opens a WhatsApp chat for it. Both
 * branches close the passed dialog after the launch attempt.
 */
package com.brivatro.retailer.ui;

import android.app.Dialog;
import android.content.Intent;
import android.net.Uri;
import android.view.View;
import android.widget.Toast;

import com.brivatro.retailer.ui.fragment.FragmentHelper;

import kotlin.text.StringsKt;

public final class PhoneContactClickListener implements View.OnClickListener {
    /**
     * 0 selects dialing. Every other value selects the WhatsApp branch.
     */
    public final int mode;
    public final String phone;
    public final MultiDashboardActivity activity;

    public PhoneContactClickListener(String phone, MultiDashboardActivity multiDashboardActivity, Dialog dialog, int mode) {
        this.mode = mode;
        this.phone = phone;
        this.activity = multiDashboardActivity;
        this.dialog = dialog;
    }

    /**
     * The dialog is closed by both branches, so it must be non-null for every mode.
     */
    public final Dialog dialog;

    @Override
    public final void onClick(View view) {
        int mode = this.mode;
        Dialog dialog = this.dialog;
        MultiDashboardActivity activity = this.activity;
        String phone = this.phone;
        switch (mode) {
            case 0:
                int ignoredDial = MultiDashboardActivity.INITIAL_VALUE;


                Intent intent = new Intent("android.intent.action.DIAL");
                intent.setData(Uri.parse("tel:" + phone));
                activity.startActivity(intent);
                // Dismissal comes after startActivity, so the dialog stays open if that call
                // throws.
                dialog.dismiss();
                break;
            default:
                int ignoredChat = MultiDashboardActivity.INITIAL_VALUE;


                // The prefix checks run on the raw field with no trimming. With a leading space, "
                // 98765" matches neither "+" nor "91" and becomes "91 98765".
                String cleanNumber = phone;
                // A number starting with "+" has every "+" removed. One not
                // matched against "91" gets "91" in front, so "9876543210" becomes "919876543210".
                if (StringsKt.startsWith(phone, "+", false)) {
                    cleanNumber = StringsKt.replace(phone, "+", "", false);
                } else if (!StringsKt.startsWith(phone, "91", false)) {
                    cleanNumber = "91".concat(phone);
                }
                String url = FragmentHelper.INSTANCE.concatTwo("https://wa.me/", cleanNumber);
                Intent intent2 = new Intent("android.intent.action.VIEW", Uri.parse(url));
                // Pinning the package makes startActivity throw when WhatsApp is missing instead
                // of offering another app, and the catch below turns that into a toast.
                intent2.setPackage("com.whatsapp");
                try {
                    activity.startActivity(intent2);
                } catch (Exception e) {
                    Toast.makeText(activity, "WhatsApp not installed", Toast.LENGTH_SHORT).show();
                }
                // Runs after the try/catch, so the dialog closes whether the chat opened or the
                // toast was shown.
                dialog.dismiss();
                break;
        }
    }
}
