/*
 * Handles two kinds of dialog on the home screen. Mode 0 logs out: it closes the dialog, clears
 * UserSession's login flag, MPIN-set flag and access token, then opens LoginActivity and finishes
 * the current activity. Any other mode passes the clicked item index to
 * HomeFragment.applyLanguage.
 */
package com.brivatro.retailer.ui.fragment;

import android.content.DialogInterface;
import android.content.Intent;

import com.brivatro.retailer.ui.LoginActivity;
import com.brivatro.retailer.utils.UserSession;

public final class LogoutDialogListener implements DialogInterface.OnClickListener {
    public final int mode;
    public final HomeFragment fragment;

    public LogoutDialogListener(HomeFragment homeFragment, int mode) {
        this.mode = mode;
        this.fragment = homeFragment;
    }

    @Override
    public final void onClick(DialogInterface dialogInterface, int which) {
        switch (this.mode) {
            case 0:

                // The dialog is dismissed before navigation starts, so it is not left attached to
                // an activity that is about to finish.
                dialogInterface.dismiss();
                UserSession userSession = UserSession.INSTANCE;
                // The session is reset before LoginActivity starts. The token becomes the empty
                // string and is not removed.
                userSession.setLoggedIn(false);
                userSession.setMpinSetState(false);
                userSession.setUSER_ACCESS_TOKEN("");
                HomeFragment fragment = this.fragment;
                fragment.requireActivity().startActivity(new Intent(fragment.requireActivity(), LoginActivity.class));
                // Finishing the host after starting LoginActivity takes it off the back stack, so
                // Back from the login screen does not return to the home screen.
                fragment.requireActivity().finish();

                break;

            default:

                // `which` is the index of the tapped list item, or a negative DialogInterface
                // button constant if a button was pressed.
                HomeFragment.applyLanguage(this.fragment, which);
                break;
        }
    }
}
