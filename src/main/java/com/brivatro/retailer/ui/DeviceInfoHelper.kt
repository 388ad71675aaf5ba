package com.brivatro.retailer.ui

import android.os.Build

/** Identifies the retailer's own phone to the login call. */
object DeviceInfoHelper {
    @Suppress("DEPRECATION")
    fun getSerialNumber(): String = try {
        Build.getSerial()
    } catch (e: SecurityException) {
        Build.SERIAL
    }
}
