/*
 * Handles the taps on the mandate status screen, with mode choosing the action: check the status
 * again, close the screen, copy the mandate link to the clipboard, or share it through the system
 * chooser.
 */
package com.brivatro.retailer.ui

import android.content.ClipData
import android.content.ClipboardManager
import android.content.Context
import android.content.Intent
import android.view.View
import android.widget.Toast

class EnachStatusClickListener(
    val activity: CheckEnachStatusActivity,
    val mode: Int
) : View.OnClickListener {

    override fun onClick(view: View) {
        when (mode) {
            0 -> activity.checkStatus()
            1 -> {
                // The timer is cancelled first because a CountDownTimer keeps ticking after
                // finish() and could call back into a closed activity.
                activity.countDownTimer.cancel()
                activity.finish()
            }
            2 -> {
                val clipboard = activity.getSystemService(Context.CLIPBOARD_SERVICE) as ClipboardManager
                val clip = ClipData.newPlainText("Mandate Link", activity.mandateLink)
                clipboard.setPrimaryClip(clip)
                Toast.makeText(activity, "Link copied to clipboard", Toast.LENGTH_SHORT).show()
            }
            else -> {
                val shareIntent = Intent(Intent.ACTION_SEND).apply {
                    type = "text/plain"
                    putExtra(Intent.EXTRA_SUBJECT, "Share Mandate Link")
                    putExtra(Intent.EXTRA_TEXT, activity.mandateLink)
                }
                // Wrapping the intent in a chooser asks the user for a target app every time.
                activity.startActivity(Intent.createChooser(shareIntent, "Share via"))
            }
        }
    }
}
