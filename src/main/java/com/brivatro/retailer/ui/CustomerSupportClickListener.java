/*
 * Handles taps on a customer-support contact control. Mode 0 opens the phone dialer with the
 * stored number, and any other mode opens a WhatsApp chat link for that number. The number and the
 * owning activity are fixed at construction. Both paths catch a failed launch and show a short
 * toast on the activity, so the exception does not reach the caller.
 */
package com.brivatro.retailer.ui;

import android.content.Intent;
import android.net.Uri;
import android.view.View;
import android.widget.Toast;

import com.brivatro.retailer.ui.fragment.FragmentHelper;

import kotlin.text.StringsKt;

public final class CustomerSupportClickListener implements View.OnClickListener {
    /**
     * Picks the branch in onClick: 0 dials, and every other value, negative ones included, goes to
     * the WhatsApp branch.
     */
    public final int mode;
    public final String phone;
    public final CustomerSupportActivity activity;

    public CustomerSupportClickListener(String phone, CustomerSupportActivity customerSupportActivity, int mode) {
        this.mode = mode;
        this.phone = phone;
        this.activity = customerSupportActivity;
    }

    @Override
    public final void onClick(View view) {
        int mode = this.mode;
        CustomerSupportActivity activity = this.activity;
        String phone = this.phone;
        switch (mode) {
            case 0:
                int ignoredDial = CustomerSupportActivity.DEFAULT_VALUE;

                // ACTION_DIAL only fills in the dialer and the user still has to press call, so
                // this path needs no call permission.
                Intent intent = new Intent("android.intent.action.DIAL");
                intent.setData(Uri.parse("tel:" + phone));
                try {
                    activity.startActivity(intent);
                } catch (Exception e) {
                    Toast.makeText(activity, "Unable to make call", 0).show();
                }
                break;
            default:
                int ignoredChat = CustomerSupportActivity.DEFAULT_VALUE;


                // The number is first trimmed. The "+" and "91" handling below
                // then works on that result, not on the raw field.
                String processedNumber = StringsKt.trim((CharSequence) phone).toString();
                // Example trace: "  +919876543210 " is trimmed to "+919876543210", and then
                // replace drops every "+", giving "919876543210". Spaces inside the number are
                // kept, because trim only removes the outer ones.
                if (StringsKt.startsWith(processedNumber, "+", false)) {
                    processedNumber = StringsKt.replace(processedNumber, "+", "", false);
                } else if (!StringsKt.startsWith(processedNumber, "91", false)) {
                    // A number already starting with "91" is left as it is, so "9198765" is not
                    // prefixed a second time.
                    processedNumber = "91".concat(processedNumber);
                }
                String url = FragmentHelper.INSTANCE.concatTwo("https://wa.me/", processedNumber);
                try {
                    Intent whatsappIntent = new Intent("android.intent.action.VIEW", Uri.parse(url));
                    // setPackage limits the intent to the WhatsApp app. When that app is absent,
                    // startActivity throws ActivityNotFoundException and the catch shows the toast
                    // instead; toast duration 0 is Toast.LENGTH_SHORT.
                    whatsappIntent.setPackage("com.whatsapp");
                    activity.startActivity(whatsappIntent);
                } catch (Exception e) {
                    Toast.makeText(activity, "WhatsApp not installed.", 0).show();
                }
                break;
        }
    }
}
