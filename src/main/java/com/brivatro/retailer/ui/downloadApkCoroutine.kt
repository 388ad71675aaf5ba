/*
 * Fetches a URL over HTTP into a fixed file in the app's cache directory and returns that file.
 */
package com.brivatro.retailer.ui

import java.io.File
import java.io.FileOutputStream
import java.net.HttpURLConnection
import java.net.URL

suspend fun downloadApkCoroutine(activity: AdbActivity, url: String): File {
    // Each call overwrites the same temp_app.apk.
    val file = File(activity.cacheDir, "temp_app.apk")
    val urlConn = URL(url).openConnection() as HttpURLConnection
    urlConn.connect()
    val inputStream = urlConn.inputStream
    val outputStream = FileOutputStream(file)
    inputStream.copyTo(outputStream)
    outputStream.close()
    inputStream.close()
    return file
}
