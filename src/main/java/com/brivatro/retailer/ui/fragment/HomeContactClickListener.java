/*
 * Handles the call and chat buttons of a contact dialog on the home screen. Mode 0 opens the
 * dialer with the stored number, and any other mode opens a WhatsApp chat link for it. The passed
 * dialog is dismissed after either launch attempt.
 */
package com.brivatro.retailer.ui.fragment;

import android.app.Dialog;
import android.content.Intent;
import android.net.Uri;
import android.view.View;
import android.widget.Toast;

public final class HomeContactClickListener implements View.OnClickListener {
    public final int mode;
    public final String phone;
    public final HomeFragment fragment;
    /**
     * Closed at the end of both branches, so it must be non-null.
     */
    public final Dialog dialog;

    public HomeContactClickListener(String phone, HomeFragment homeFragment, Dialog dialog, int mode) {
        this.mode = mode;
        this.phone = phone;
        this.fragment = homeFragment;
        this.dialog = dialog;
    }

    @Override
    public final void onClick(View view) {
        int mode = this.mode;
        switch (mode) {
            case 0:
                Intent dialIntent = new Intent("android.intent.action.DIAL");
                dialIntent.setData(Uri.parse("tel:" + this.phone));
                // Fragment.startActivity needs the fragment to be attached to a host, and throws
                // IllegalStateException otherwise.
                this.fragment.startActivity(dialIntent);
                this.dialog.dismiss();
                break;
            default:
                HomeFragment fragment = this.fragment;
                // The raw field is used without trimming, so surrounding spaces stay in the link.
                String cleanNumber = this.phone;
                // "+" is stripped from "+" numbers. Others not matched against "91" get "91"
                // prepended, so "98765" becomes "9198765".
                if (cleanNumber.startsWith("+")) {
                    cleanNumber = cleanNumber.replace("+", "");
                } else if (!cleanNumber.startsWith("91")) {
                    cleanNumber = "91".concat(cleanNumber);
                }
                String url = FragmentHelper.concatTwo("https://wa.me/", cleanNumber);
                Intent chatIntent = new Intent("android.intent.action.VIEW", Uri.parse(url));
                // Limiting the intent to WhatsApp makes a missing app throw, and the catch shows a
                // toast on the host activity.
                chatIntent.setPackage("com.whatsapp");
                try {
                    fragment.startActivity(chatIntent);
                } catch (Exception e) {
                    Toast.makeText(fragment.requireActivity(), "WhatsApp not installed", Toast.LENGTH_SHORT).show();
                }
                // Outside the try, so the dialog closes whether the chat opened or not.
                this.dialog.dismiss();
                break;
        }
    }
}
