package com.brivatro.retailer.utils

/** Reports that mDNS discovery could not start: kind 0 for connect ports, 1 for pairing services. */
class DiscoveryFailedRunnable(val callback: ErrorCallback, val errorCode: Int, val kind: Int) : Runnable {
    override fun run() {
        callback.onError((if (kind == 0) "Connect port" else "Pairing") + " discovery failed (error $errorCode)")
    }
}
