package com.brivatro.retailer.ui

import base.BaseActivity
import com.brivatro.retailer.utils.AdbKeyManager

/**
 * A screen that works on a customer's phone over the app's ADB connection: the wireless pairing screen and the USB
 * screen run the same commands and helpers.
 */
abstract class AdbActivity : BaseActivity() {
    companion object {
        /** The agent app's device-admin receiver, which the setup makes the device owner. */
        const val AGENT_RECEIVER = "com.bds.emm/com.agent.helper.DeviceOwnerReceiver"
        const val SETUP_COMMAND = "dpm set-device-owner $AGENT_RECEIVER"

        /** Installs the APK that pushApkFastCoroutine leaves on the phone. */
        const val INSTALL_COMMAND = "pm install -r -g /data/local/tmp/app.apk"

        /** Where the V3 app is downloaded from: the v3.apk.url setting, else its file host. */
        fun v3ApkUrl(): String = System.getProperty("v3.apk.url", "https://files.example/apk/app-v3.apk")
    }

    /** Runs a shell command on the connected phone and returns what it printed. Blocks: call it off the main thread. */
    fun runShellCommand(cmd: String): String =
        AdbKeyManager.getInstance(this).openStream("shell:$cmd").use { it.openInputStream().bufferedReader().readText().trim() }

    fun describeSetupError(result: String?): String? =
        if (result != null && result.startsWith("Success")) null else "❌ Setup failed\n\n${result.orEmpty()}"
}
