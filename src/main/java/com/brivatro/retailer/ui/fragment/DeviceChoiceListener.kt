/*
 * Turns the label picked in the device-type dialog into a registration code passed to
 * `HomeFragment.openRegisterDevice`. Three labels are gated by flags given at construction: a flag
 * must equal exactly "1", otherwise `showDisabledAlert` runs instead. The other listed labels open
 * registration with no check, and a label not listed only closes the dialog.
 */
package com.brivatro.retailer.ui.fragment

import android.content.DialogInterface

/** Handles the choice of device type in [HomeFragment]. */
class DeviceChoiceListener(
    val options: ArrayList<String>,
    val newDeviceFlag: String,
    val fragment: HomeFragment,
    val oldDeviceFlag: String,
    val supremeKeyFlag: String,
) : DialogInterface.OnClickListener {
    override fun onClick(dialog: DialogInterface, which: Int) {
        // The dialog is closed first, so it goes away whichever branch runs, including when
        // nothing matches.
        dialog.dismiss()
        val fragment = fragment
        // Matching is on the label text, so the options list must use these exact strings. "New
        // Device" and "Android Device" both map to code "2".
        when (options[which]) {
            "New Device", "Android Device" -> {
                if (newDeviceFlag == "1") {
                    fragment.openRegisterDevice("2")
                } else {
                    fragment.showDisabledAlert()
                }
            }
            "Old Device" -> {
                if (oldDeviceFlag == "1") {
                    fragment.openRegisterDevice("1")
                } else {
                    fragment.showDisabledAlert()
                }
            }
            "Supreme Key" -> {
                if (supremeKeyFlag == "1") {
                    fragment.openRegisterDevice("4")
                } else {
                    fragment.showDisabledAlert()
                }
            }
            "Google TV" -> fragment.openRegisterDevice("3")
            "Parental Control" -> fragment.openRegisterDevice("5")
            "Diagnostic Device" -> fragment.openRegisterDevice("6")
            "Anti Theft" -> fragment.openRegisterDevice("9")
        }
    }
}
