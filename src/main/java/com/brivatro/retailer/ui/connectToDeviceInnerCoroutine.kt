/*
 * Passes the address and port to AdbKeyManager's connect and returns whatever it returns.
 */
package com.brivatro.retailer.ui

import com.brivatro.retailer.utils.AdbKeyManager

suspend fun connectToDeviceInnerCoroutine(activity: MainPairingActivity, ip: String, staticPort: Int) =
    AdbKeyManager.getInstance(activity).connect(ip, staticPort)
