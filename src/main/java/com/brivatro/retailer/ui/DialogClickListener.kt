// SHELL: owned by auth (the modes the dashboard and the retailer form use)
package com.brivatro.retailer.ui

import android.app.Activity
import android.content.DialogInterface
import android.content.Intent
import com.brivatro.retailer.utils.UserSession

/** Mode 3 confirms a logout (DashboardClickListener 2); mode 4 closes the retailer form after it was created. */
class DialogClickListener(private val activity: Activity, private val mode: Int) : DialogInterface.OnClickListener {
    override fun onClick(dialog: DialogInterface, which: Int) {
        when (mode) {
            3 -> {
                dialog.dismiss()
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
