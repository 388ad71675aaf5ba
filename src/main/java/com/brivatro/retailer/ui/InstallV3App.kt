/*
 * Installs the V3 app on the ADB-connected device while a non-cancelable dialog shows progress.
 * The steps run in order: check the connection, download the APK, push it, then run the install
 * command, with the dialog updated on the main thread between steps. An exception stops the
 * sequence and its message appears in a toast. The finally block dismisses the dialog either way.
 */
package com.brivatro.retailer.ui

import android.widget.Toast
import androidx.appcompat.app.AlertDialog
import com.brivatro.retailer.utils.AdbKeyManager
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext

suspend fun MainPairingActivity.installV3App() {
    val progressDialog = AlertDialog.Builder(this)
        .setTitle("Installing V3 App...")
        .setMessage("Downloading APK...")
        .setCancelable(false)
        .create()

    progressDialog.show()

    try {
        val adbManager = AdbKeyManager.getInstance(this)

        // Failing here, before the download, avoids fetching an APK that could not be pushed.
        if (!adbManager.isConnected()) {
            throw IllegalStateException("Device not connected")
        }

        val apkUrl = AdbActivity.v3ApkUrl()

        // Download APK on background thread
        val localFile = downloadApk(apkUrl)

        withContext(Dispatchers.Main) {
            updateDialogAfterDownload(progressDialog)
        }

        // Push APK using ADB
        pushApkFast(localFile)

        withContext(Dispatchers.Main) {
            updateDialogAfterPush(progressDialog)
        }

        // Install APK
        val installResult = withContext(Dispatchers.IO) {
            runShellCommand(AdbActivity.INSTALL_COMMAND)
        }

        withContext(Dispatchers.Main) {
            // Only output equal to "Success", ignoring case, counts as installed; any other output
            // is shown unchanged.
            if (installResult.equals("Success", ignoreCase = true)) {
                Toast.makeText(this@installV3App, "✅ App installed successfully!", Toast.LENGTH_LONG).show()
            } else {
                Toast.makeText(this@installV3App, "Install result:\n$installResult", Toast.LENGTH_LONG).show()
            }
        }

    } catch (e: Exception) {
        withContext(Dispatchers.Main) {
            Toast.makeText(this@installV3App, "❌ Error: ${e.message}", Toast.LENGTH_LONG).show()
        }
    } finally {
        progressDialog.dismiss()
    }
}
