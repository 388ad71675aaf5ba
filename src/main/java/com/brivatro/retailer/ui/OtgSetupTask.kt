package com.brivatro.retailer.ui

import android.app.AlertDialog
import android.content.Context
import android.hardware.usb.UsbManager
import android.widget.Toast

/**
 * The OTG configurator's work off the main thread (mode 1 setup, 2 install V3). It looks for the phone on
 * the USB host port; the ADB client here speaks over the network only, so a phone found on USB is reported.
 */
class OtgSetupTask(val activity: AdbOtgActivity, val dialog: AlertDialog, val mode: Int) : Runnable {
    override fun run() {
        val usb = activity.getSystemService(Context.USB_SERVICE) as UsbManager
        val device = usb.deviceList.values.firstOrNull()
        val message = if (device == null) "No USB device found. Connect the phone with an OTG cable."
        else "Found ${device.productName ?: device.deviceName}: ADB over USB is not available, use wireless pairing."
        activity.runOnUiThread {
            dialog.dismiss()
            Toast.makeText(activity, message, Toast.LENGTH_LONG).show()
        }
    }
}
