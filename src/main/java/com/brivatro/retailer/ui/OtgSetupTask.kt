package com.brivatro.retailer.ui

import android.app.AlertDialog
import android.app.PendingIntent
import android.content.Context
import android.content.Intent
import android.hardware.usb.UsbManager
import android.widget.Toast
import com.brivatro.retailer.utils.AdbKeyManager
import kotlinx.coroutines.runBlocking

/**
 * The USB configurator's work off the main thread: it connects over ADB to the phone on the USB host port, then mode 1
 * sets the agent app up as device owner and mode 2 installs the V3 app, with the pairing screen's commands and helpers.
 * Each step posts its DialogStatusUpdater status to the dialog, which ends on the outcome.
 */
class OtgSetupTask(val activity: AdbOtgActivity, val dialog: AlertDialog, val mode: Int) : Runnable {
    override fun run() {
        val usb = activity.getSystemService(Context.USB_SERVICE) as UsbManager
        val device = usb.deviceList.values.firstOrNull()
        if (device == null) {
            stop("No USB device found. Connect the phone with an OTG cable.")
        } else if (!usb.hasPermission(device)) {
            val answer = Intent("com.brivatro.retailer.USB_PERMISSION").setPackage(activity.packageName)
            usb.requestPermission(device, PendingIntent.getBroadcast(activity, 0, answer, PendingIntent.FLAG_IMMUTABLE))
            stop("Allow USB access to ${device.productName ?: device.deviceName}, then try again.")
        } else {
            try {
                AdbKeyManager.getInstance(activity).connect(usb, device)
                if (mode == 1) {
                    setUp()
                } else {
                    installV3()
                }
            } catch (e: Exception) {
                end("FAILED", "❌ Error: ${e.message}")
            }
        }
    }

    /** Finds the agent app, maps its package to the device-admin receiver, then makes that receiver the device owner. */
    private fun setUp() {
        val pkg = AdbActivity.AGENT_RECEIVER.substringBefore('/')
        post(9) // any kind past 8: "Finding App..."
        if ("package:$pkg" !in activity.runShellCommand("pm list packages $pkg").lines()) return post(0)
        post(1)
        post(2)
        val receivers = activity.runShellCommand("cmd package query-receivers --components -a android.app.action.DEVICE_ADMIN_ENABLED -p $pkg").lines()
        val mapping = when {
            AdbActivity.AGENT_RECEIVER in receivers -> 5
            receivers.all { it.startsWith("$pkg/") || it == "No receivers found" } -> 4
            else -> 3
        }
        post(mapping)
        if (mapping != 5) return
        post(6)
        val result = activity.runShellCommand(AdbActivity.SETUP_COMMAND)
        val error = activity.describeSetupError(result)
        end(if (error == null) "SUCCESS" else "FAILED", error ?: result)
    }

    /** Downloads the V3 app, pushes it to the phone in chunks and installs it. */
    private fun installV3() = runBlocking {
        val file = downloadApkCoroutine(activity, AdbActivity.v3ApkUrl())
        post(7)
        pushApkFastCoroutine(activity, file)
        post(8)
        val result = activity.runShellCommand(AdbActivity.INSTALL_COMMAND)
        end(if (result.equals("Success", ignoreCase = true)) "SUCCESS" else "FAILED", result)
    }

    private fun post(kind: Int) = activity.runOnUiThread(DialogStatusUpdater(dialog, kind))

    /** Leaves the outcome in the dialog, which can now be closed. */
    private fun end(title: String, message: String) = activity.runOnUiThread {
        dialog.setTitle(title)
        dialog.setMessage(message)
        dialog.setCancelable(true)
    }

    private fun stop(message: String) = activity.runOnUiThread {
        dialog.dismiss()
        Toast.makeText(activity, message, Toast.LENGTH_LONG).show()
    }
}
