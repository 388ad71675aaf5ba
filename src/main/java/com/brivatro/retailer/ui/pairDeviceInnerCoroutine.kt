/*
 * Runs AdbKeyManager's pair and returns true once it returns, so failures reach callers only as
 * exceptions.
 */
package com.brivatro.retailer.ui

import com.brivatro.retailer.utils.AdbKeyManager

suspend fun pairDeviceInnerCoroutine(activity: MainPairingActivity, ip: String, port: Int, code: String): Boolean {
    AdbKeyManager.getInstance(activity).pair(ip, port, code)
    return true
}
