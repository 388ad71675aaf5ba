/*
 * Deletes the device's old copy of app.apk, then rebuilds it from the local file one 16 KB read at
 * a time, and throws if no device is connected.
 */
package com.brivatro.retailer.ui

import android.util.Base64
import com.brivatro.retailer.utils.AdbKeyManager
import java.io.File
import java.io.FileInputStream
import kotlinx.coroutines.delay

internal suspend fun pushApkFastCoroutine(activity: AdbActivity, file: File) {
    if (!AdbKeyManager.getInstance(activity).isConnected()) {
        throw IllegalStateException("Device not connected")
    }
    activity.runShellCommand("rm -f /data/local/tmp/app.apk")
    // Short pause after removing the old file, before appending starts.
    delay(150)
    // Append the APK to the device file in base64-encoded chunks via shell
    FileInputStream(file).use { input ->
        val buffer = ByteArray(16384)
        var bytesRead: Int
        while (input.read(buffer).also { bytesRead = it } != -1) {
            if (bytesRead > 0) {
                // Copies only the bytes read, so a final read of 100 bytes encodes 100 bytes, not
                // 16384.
                val chunk = buffer.copyOf(bytesRead)
                val b64 = Base64.encodeToString(chunk, Base64.NO_WRAP)
                activity.runShellCommand("echo '$b64' | base64 -d >> /data/local/tmp/app.apk")
                delay(5)
            }
        }
    }
}
