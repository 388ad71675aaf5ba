/*
 * Serves as a button handler for AlertDialogs on several screens; a click on it only closes the
 * dialog it belongs to. Every branch, from 0 through 21 and the default, calls dismiss on the
 * dialog passed in, so the action code never changes the result. Callers still pass distinct
 * codes, such as 5 for the cancel button of the dashboard's logout prompt. The which argument,
 * which tells which button was pressed, is ignored.
 */
package com.brivatro.retailer.ui;

import android.content.DialogInterface;

public final class DismissDialogListener implements DialogInterface.OnClickListener {
    public final int action;
    
    public DismissDialogListener(int action) {
        this.action = action;
    }
    
    @Override
    public final void onClick(DialogInterface dialog, int which) {
        // Any action value, including ones above 21 or below 0, ends in dismiss. Only cases 0 to 5
        // read a static field of an activity class before doing so, and the result is the same.
        switch (action) {
            case 0:
                int _unused = LoginActivity.INITIAL_VALUE;
                dialog.dismiss();
                break;
            case 1:
                int _unused2 = MainActivity.DEFAULT_VALUE;
                dialog.dismiss();
                break;
            case 2:
                int _unused3 = MainPairingActivity.DEFAULT_VALUE;
                dialog.dismiss();
                break;
            case 3:
                int _unused4 = MainPairingActivity.DEFAULT_VALUE;
                dialog.dismiss();
                break;
            case 4:
                int _unused5 = MainPairingActivity.DEFAULT_VALUE;
                dialog.dismiss();
                break;
            case 5:
                int _unused6 = MultiDashboardActivity.INITIAL_VALUE;
                dialog.dismiss();
                break;
            case 6:
                dialog.dismiss();
                break;
            case 7:
                dialog.dismiss();
                break;
            case 8:
                dialog.dismiss();
                break;
            case 9:
                dialog.dismiss();
                break;
            case 10:
                dialog.dismiss();
                break;
            case 11:
                dialog.dismiss();
                break;
            case 12:
                dialog.dismiss();
                break;
            case 13:
                dialog.dismiss();
                break;
            case 14:
                dialog.dismiss();
                break;
            case 15:
                dialog.dismiss();
                break;
            case 16:
                dialog.dismiss();
                break;
            case 17:
                dialog.dismiss();
                break;
            case 18:
                dialog.dismiss();
                break;
            case 19:
                dialog.dismiss();
                break;
            case 20:
                dialog.dismiss();
                break;
            case 21:
                dialog.dismiss();
                break;
            default:
                dialog.dismiss();
                break;
        }
    }
}
