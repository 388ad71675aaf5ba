/*
 * Handles clicks on the dashboard's tiles and buttons with one OnClickListener, and the integer
 * action set at construction picks the branch run on each click. Most branches start another
 * activity, and three of them open RegistrationActivity with different "type" extras. Other
 * branches show a logout confirmation, a coming-soon alert, or a contact dialog built from the
 * activity's supportNumber field. The contact dialog passes its number to
 * PhoneContactClickListener for the call and second contact buttons and uses DismissClickListener
 * for cancel, so those listeners handle what happens inside it.
 */
package com.brivatro.retailer.ui;

import android.app.Dialog;
import android.content.Intent;
import android.graphics.drawable.ColorDrawable;
import android.view.View;
import android.view.Window;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.appcompat.app.AlertDialog;

import com.bds.retailer.R;
import com.brivatro.retailer.utils.DialogUtils;

import java.util.List;

import kotlin.text.StringsKt;

public final class DashboardClickListener implements View.OnClickListener {
    public final int action;
    public final MultiDashboardActivity activity;
    
    public DashboardClickListener(MultiDashboardActivity activity, int action) {
        this.action = action;
        this.activity = activity;
    }
    
    @Override
    public final void onClick(View v) {
        // Codes 0 to 8 have their own branches; any other value, including 9 and negatives, falls
        // to the default and opens B2BActivity.
        switch (action) {
            case 0:
                MultiDashboardActivity multiDashboardActivity = activity;
                int _unused = MultiDashboardActivity.INITIAL_VALUE;
                // Codes 0, 1 and 8 all open RegistrationActivity, and only the "type" extra
                // differs ("5", "9", "6"), so RegistrationActivity must read that extra to tell
                // them apart.
                multiDashboardActivity.startActivity(new Intent(multiDashboardActivity, RegistrationActivity.class).putExtra("type", "5"));
                break;
            case 1:
                int _unused2 = MultiDashboardActivity.INITIAL_VALUE;
                activity.startActivity(new Intent(activity, RegistrationActivity.class).putExtra("type", "9"));
                break;
            case 2:
                MultiDashboardActivity multiDashboardActivity2 = activity;
                int _unused3 = MultiDashboardActivity.INITIAL_VALUE;
                AlertDialog.Builder builder = new AlertDialog.Builder(multiDashboardActivity2);
                builder.setTitle("Logout!");
                builder.setMessage("Are you sure want to logout?");
                // A non-cancelable dialog ignores back presses and outside taps, so the user has
                // to pick one of the two buttons.
                builder.setCancelable(false);
                // DialogClickListener with action 3 handles a confirm; cancel goes to
                // DismissDialogListener action 5, which only dismisses the dialog.
                builder.setPositiveButton("Ok", new DialogClickListener(multiDashboardActivity2, 3));
                builder.setNegativeButton("Cancel", new DismissDialogListener(5));
                builder.create().show();
                break;
            case 3:
                MultiDashboardActivity multiDashboardActivity3 = activity;
                String str = multiDashboardActivity3.supportNumber;
                // A null or empty supportNumber shows nothing.
                if (str != null && str.length() != 0) {
                    // Stored as a quoted, comma-separated list; the first entry is shown
                    String str2 = multiDashboardActivity3.supportNumber;
                    String trimmed;
                    List list;
                    // Only double quotes at either end are stripped, then the rest is split on
                    // commas; for example "111,222" in quotes becomes the list [111, 222]. A value
                    // made only of quotes trims to empty, splits into one empty entry, and opens
                    // the dialog with a blank number.
                    if (str2 != null && (trimmed = StringsKt.trim(str2, new char[]{'\"'})) != null) {
                        list = StringsKt.split(trimmed, new String[]{","}, false, 0);
                    } else {
                        list = null;
                    }
                    if (list != null && !list.isEmpty()) {
                        String number = (String) list.get(0);
                        if (number == null) {
                            number = "";
                        }
                        Dialog dialog = new Dialog(multiDashboardActivity3);
                        // The title feature has to be requested before setContentView, because a
                        // window's features cannot change once content is added.
                        dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
                        dialog.setContentView(R.layout.dialog_contact_options);
                        
                        TextView tvNumber = dialog.findViewById(R.id.tvNumber);
                        LinearLayout btnCall = dialog.findViewById(R.id.btnCall);
                        LinearLayout btnWhatsapp = dialog.findViewById(R.id.btnWhatsapp);
                        LinearLayout btnCancel = dialog.findViewById(R.id.btnCancel);
                        
                        tvNumber.setText(number);
                        // Both contact buttons get the same number, activity and dialog; action 0
                        // or 1 picks the branch PhoneContactClickListener runs.
                        btnCall.setOnClickListener(new PhoneContactClickListener(number, multiDashboardActivity3, dialog, 0));
                        btnWhatsapp.setOnClickListener(new PhoneContactClickListener(number, multiDashboardActivity3, dialog, 1));
                        // DismissClickListener is built on this dialog, so Cancel closes only this
                        // dialog.
                        btnCancel.setOnClickListener(new DismissClickListener(dialog, 1));
                        
                        Window window = dialog.getWindow();
                        if (window != null) {
                            // ColorDrawable(0) is fully transparent, which removes the default
                            // window background so only the layout's own drawing shows.
                            window.setBackgroundDrawable(new ColorDrawable(0));
                        }
                        dialog.show();
                    }
                }
                break;
            case 4:
                MultiDashboardActivity multiDashboardActivity4 = activity;
                int _unused5 = MultiDashboardActivity.INITIAL_VALUE;
                multiDashboardActivity4.startActivity(new Intent(multiDashboardActivity4, MainActivity.class));
                break;
            case 5:
                MultiDashboardActivity multiDashboardActivity5 = activity;
                int _unused6 = MultiDashboardActivity.INITIAL_VALUE;
                multiDashboardActivity5.startActivity(new Intent(multiDashboardActivity5, InsuranceListActivity.class).putExtra("type", "6"));
                break;
            case 6:
                MultiDashboardActivity multiDashboardActivity6 = activity;
                int _unused7 = MultiDashboardActivity.INITIAL_VALUE;
                // Codes 6 and 7 show the same coming-soon alert and do nothing else.
                DialogUtils.showAlert(multiDashboardActivity6, "Alert", "This feature is coming soon !!");
                break;
            case 7:
                MultiDashboardActivity multiDashboardActivity7 = activity;
                int _unused8 = MultiDashboardActivity.INITIAL_VALUE;
                DialogUtils.showAlert(multiDashboardActivity7, "Alert", "This feature is coming soon !!");
                break;
            case 8:
                MultiDashboardActivity multiDashboardActivity8 = activity;
                int _unused9 = MultiDashboardActivity.INITIAL_VALUE;
                multiDashboardActivity8.startActivity(new Intent(multiDashboardActivity8, RegistrationActivity.class).putExtra("type", "6"));
                break;
            default:
                MultiDashboardActivity multiDashboardActivity9 = activity;
                int _unused10 = MultiDashboardActivity.INITIAL_VALUE;
                multiDashboardActivity9.startActivity(new Intent(multiDashboardActivity9, B2BActivity.class).putExtra("type", "6"));
                break;
        }
    }
}
