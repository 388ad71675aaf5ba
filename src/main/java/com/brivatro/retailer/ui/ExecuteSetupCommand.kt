/*
 * Runs a shell command on the IO dispatcher through the activity, then turns the result, or any
 * exception it throws, into a status line and a dialog on the main thread. The result counts as
 * success only when describeSetupError returns null. The activity supplies the shell access, the
 * error text and the failure dialog. run is a suspend function, so it must be called from a
 * coroutine.
 */
package com.brivatro.retailer.ui

import android.util.Log
import androidx.appcompat.app.AlertDialog
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext

// Runs the setup command on the device, reports the outcome and always closes the progress dialog.
internal class ExecuteSetupCommand(
    private val activity: MainPairingActivity,
    private val command: String,
    private val progressDialog: AlertDialog
) {
    suspend fun run() {
        try {
            // Keeps the blocking shell call off the main thread. An exception thrown here skips
            // straight to the catch block.
            val cmdResult = withContext(Dispatchers.IO) {
                activity.runShellCommand(command)
            }
            Log.d("result-->", cmdResult.toString())
            // A non-null description is shown word for word, both as the status text and in the
            // failure dialog.
            val err = activity.describeSetupError(cmdResult)
            withContext(Dispatchers.Main) {
                if (err == null) {
                    activity.binding.statusText.text = "✅ Setup completed successfully!"
                    AlertDialog.Builder(activity).apply {
                        setTitle("✅ Setup Complete")
                        setMessage("Device has been successfully configured!")
                        setPositiveButton("Continue") { dialog, _ ->
                            dialog.dismiss()
                        }
                        show()
                    }
                } else {
                    activity.binding.statusText.text = err
                    activity.showSetupFailedDialog(err)
                }
            }
        } catch (e: Exception) {
            withContext(Dispatchers.Main) {
                val msg = e.message ?: ""
                // Branches are tested in order. For example, an IllegalStateException whose
                // message contains both "already set" and "accounts" gets the KEY message, not the
                // accounts message.
                val userMsg = when {
                    e is IllegalStateException &&
                            (msg.contains("device owner") || msg.contains("already set")) -> {
                        "❌ Setup failed: Another KEY is already installed\n\nDetected: " +
                                MainPairingActivity.extractAppName(msg) +
                                "\n\nPlease uninstall the existing KEY app first."
                    }
                    e is SecurityException -> "❌ Setup failed: Device needs factory reset\n\nThis device has an existing configuration.\nPlease factory reset the device and try again."
                    msg.contains("accounts") -> "❌ Setup failed: Remove all accounts first\n\nGo to Settings → Accounts and remove all Google/other accounts."
                    msg.contains("not allowed") -> "❌ Setup failed: Device restrictions prevent setup\n\nPlease check:\n• No device admin is already set\n• Device is not enterprise enrolled\n• Try factory reset"
                    else -> "❌ Setup failed: Unknown error\n\nPlease try again or contact support.\nError: ${e.localizedMessage}"
                }

                activity.binding.statusText.text = userMsg
                activity.showSetupFailedDialog(userMsg)
            }
        } finally {
            // Runs after both the success path and the error path, so the progress dialog is
            // closed even after a failure dialog opens.
            withContext(Dispatchers.Main) {
                progressDialog.dismiss()
            }
        }
    }
}
