/*
 * Looks up the two buttons of activity_adb_otg once, at construction. inflate passes no parent, so
 * the root's layout_ attributes are dropped; a missing id throws NullPointerException.
 */
package com.bds.retailer.databinding

import android.view.LayoutInflater
import android.view.View
import android.widget.Button
import com.bds.retailer.R

/** View binding of layout/activity_adb_otg. */
class ActivityAdbOtgBinding(val root: View) {
    val btnUsbSetup = root.findViewById<Button>(R.id.btnUsbSetup)!!
    val btnUsbInstall = root.findViewById<Button>(R.id.btnUsbInstall)!!

    companion object {
        @JvmStatic
        fun inflate(inflater: LayoutInflater) = ActivityAdbOtgBinding(inflater.inflate(R.layout.activity_adb_otg, null, false))
    }
}
