/*
 * Waits one second, then starts the activity's mDNS scan.
 */
package com.brivatro.retailer.ui

import kotlinx.coroutines.delay

suspend fun onCreateDelayCoroutine(activity: MainPairingActivity) {
    delay(1000)
    activity.startMdnsScan()
}
