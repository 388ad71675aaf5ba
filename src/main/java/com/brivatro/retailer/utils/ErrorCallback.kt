package com.brivatro.retailer.utils

/** Receives discovery errors and found services on the main thread. */
interface ErrorCallback {
    fun onError(error: String)

    fun onError(e: Exception) = onError(e.message ?: e.toString())

    fun onFound(ip: String, port: Int) {}
}

typealias WifiScanListener = ErrorCallback
