/*
 * Handles a dialog button according to the mode fixed at construction; any other mode does
 * nothing.
 */
package com.brivatro.retailer.ui

import android.app.Activity
import android.content.DialogInterface
import android.content.Intent
import com.brivatro.retailer.utils.UserSession

/** Mode 1 applies the language picked on the login screen; mode 3 confirms a logout; mode 4 closes the screen. */
class DialogClickListener(private val activity: Activity, private val mode: Int) : DialogInterface.OnClickListener {
    override fun onClick(dialog: DialogInterface, which: Int) {
        when (mode) {
            // which, the tapped item's index, is passed as the language choice; the cast throws if
            // the activity is not a LoginActivity.
            1 -> LoginActivity.applyLanguage(activity as LoginActivity, which)
            3 -> {
                dialog.dismiss()
                // The session flags and token are cleared before LoginActivity starts, and
                // finishing removes this screen from the back stack.
                UserSession.loggedIn = false
                UserSession.mpinSetState = false
                UserSession.USER_ACCESS_TOKEN = ""
                activity.startActivity(Intent(activity, LoginActivity::class.java))
                activity.finish()
            }
            4 -> activity.finish()
        }
    }
}
