/*
 * Routes a click on a device-details dialog to one of three actions picked by mode. Mode 0 closes
 * the dialog and opens the add-EMI screen for the fragment's current device. Mode 1 passes the
 * dialog and fragment to requestDeviceUnlock, and any other mode passes them to
 * cancelEnachMandate.
 */
package com.brivatro.retailer.ui.fragment

import android.app.Dialog
import android.view.View
import com.bds.retailer.R
import com.brivatro.retailer.utils.DialogUtils

class DeviceDetailsClickListener2(
    private val fragment: DeviceDetailsFragment,
    private val dialog: Dialog,
    private val mode: Int,
) : View.OnClickListener {

    /**
     * This two-argument form takes the dialog first and always builds a mode 0 listener.
     */
    constructor(dialog: Dialog, fragment: DeviceDetailsFragment) : this(fragment, dialog, 0)

    override fun onClick(view: View) {
        when (mode) {
            0 -> {
                // The dialog is closed before the new screen is shown, so it does not stay above
                // it.
                dialog.dismiss()
                val device = fragment.deviceItem
                val deviceId = device.deviceId.toString()
                val enrollmentType = device.enrollmentType
                val imeiNo1 = device.imei_no1
                val userName = device.userName
                val addEmi = AddEmiFragment(
                    deviceId, enrollmentType, imeiNo1, userName, "", "", fragment.deviceItem, false, true
                )
                // The new fragment goes into the activity's frameContainer view under the tag
                // addEmiFragment.
                fragment.requireActivity().supportFragmentManager.let { fm ->
                    val container =
                        fragment.requireActivity().findViewById<View>(R.id.frameContainer)
                    DialogUtils.showFragment(addEmi, fm, "addEmiFragment", container)
                }
            }

            1 -> DeviceDetailsFragment.requestDeviceUnlock(dialog, fragment)
            else -> DeviceDetailsFragment.cancelEnachMandate(dialog, fragment)
        }
    }
}
