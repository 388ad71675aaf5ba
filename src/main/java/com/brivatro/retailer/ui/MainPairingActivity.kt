/*
 * Pairs with nearby phones over wireless debugging, then runs device setup and the V3 install over
 * that link. onCreate wires seven buttons to PairingClickListener kinds 0 to 6 and lists
 * remembered devices, each with a background status check. It then starts onCreateDelayCoroutine.
 * Discovered phones become rows that hand their ip and port to PairingPortClickListener.
 * connectToDevice asks DeviceRegistry for the connect port through PairingErrorHandler, and
 * launchConnect runs connectToDeviceCoroutine. The download and push helpers move their work onto
 * the IO dispatcher.
 */
package com.brivatro.retailer.ui

import android.os.Bundle
import android.view.View
import android.widget.ImageView
import android.widget.TextView
import androidx.appcompat.app.AlertDialog
import androidx.lifecycle.lifecycleScope
import com.bds.retailer.databinding.ActivityMainPairingBinding
import com.bds.retailer.databinding.ItemPairedDeviceBinding
import com.brivatro.retailer.utils.PairedDevicesManager
import com.brivatro.retailer.utils.DeviceRegistry
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext
import java.io.File

/** Pairs with a customer's phone over wireless debugging, then sets it up and installs the V3 app. */
class MainPairingActivity : AdbActivity() {
    lateinit var binding: ActivityMainPairingBinding
    /**
     * lazy, so the manager is created on first use, once the activity exists as a context.
     */
    val pairingManager by lazy { PairedDevicesManager(this) }
    /**
     * Assigned in onCreate before any button listener is set, so scans and port lookups always
     * find it.
     */
    lateinit var wifiScanner: DeviceRegistry

    companion object {
        const val DEFAULT_VALUE = 0

        /** The package of the device owner already set, as dpm names it in its refusal. */
        fun extractAppName(msg: String): String =
            Regex("""device owner \((?:ComponentInfo\{)?([\w.]+)/""").findAll(msg).lastOrNull()?.groupValues?.get(1) ?: "unknown app"
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        binding = ActivityMainPairingBinding.inflate(layoutInflater)
        setContentView(binding.root)
        wifiScanner = DeviceRegistry(this)
        listOf(binding.btnSetup, binding.btnInstall, binding.btnOtg, binding.btnScan, binding.btnConnectAll, binding.btnRefresh, binding.btnDownload)
            .forEachIndexed { kind, button -> button.setOnClickListener(PairingClickListener(this, kind)) }
        refreshPairedDevices()
        lifecycleScope.launch { onCreateDelayCoroutine(this@MainPairingActivity) }
    }

    fun startMdnsScan() {
        wifiScanner.scanForPairing(lifecycleScope, PairingFailureHandler(this))
    }

    fun showDiscoveredDevices(devices: List<DeviceRegistry.DeviceEntry>) {
        binding.statusText.text = "Found ${devices.size} phone(s)"
        binding.discoveredList.removeAllViews()
        for (d in devices) {
            val row = TextView(this).apply { text = "${d.displayName}\n${d.ip}:${d.port}"; setPadding(0, 16, 0, 16) }
            // The two constructors differ only in argument order: (activity, ip, port) for a
            // pairing entry, (port, activity, ip) otherwise.
            row.setOnClickListener(if (d.pairingPort) PairingPortClickListener(this, d.ip, d.port) else PairingPortClickListener(d.port, this, d.ip))
            binding.discoveredList.addView(row)
        }
    }

    fun showError(error: String, dialog: AlertDialog? = null) {
        binding.progressBar.visibility = View.GONE
        binding.statusText.text = "❌ $error"
        dialog?.dismiss()
    }

    fun refreshPairedDevices() {
        binding.pairedList.removeAllViews()
        for (device in pairingManager.getRecentDevices()) {
            val row = ItemPairedDeviceBinding.inflate(layoutInflater, binding.pairedList, true)
            row.tvName.text = device.name
            row.tvAddress.text = "${device.ip}:${device.port}"
            // Both listeners take the same device, and argument order selects the action: (device,
            // activity) for the row, (activity, device) for Forget.
            row.root.setOnClickListener(PairedDeviceClickListener(device, this))
            row.btnForget.setOnClickListener(PairedDeviceClickListener(this, device))
            // Each row's check runs on the IO dispatcher so it does not block the main thread;
            // PingDeviceStatus receives the row's icon to update.
            lifecycleScope.launch(Dispatchers.IO) { PingDeviceStatus(this@MainPairingActivity, device, row.ivStatus).run() }
        }
    }

    fun setDeviceStatusIcon(iv: ImageView, online: Boolean) {
        iv.setImageResource(if (online) android.R.drawable.presence_online else android.R.drawable.presence_offline)
        iv.contentDescription = if (online) "Online" else "Offline"
    }

    fun connectToDevice(port: Int, ip: String) {
        // The dialog is not cancelable, so it stays until one of the handlers or showError
        // dismisses it.
        val dialog = AlertDialog.Builder(this).setTitle("Connecting...").setMessage("Looking for the connect port of $ip").setCancelable(false).create()
        dialog.show()
        binding.progressBar.visibility = View.VISIBLE
        binding.statusText.text = "🔍 Looking for the connect port of $ip..."
        // The same dialog is passed to every handler so whichever path ends can dismiss it.
        val handler = PairingErrorHandler(ip, this, PortCallback(this, ip, port, dialog), MultiTaskRunnable(this, ip, dialog, 0), dialog)
        wifiScanner.findConnectPort(lifecycleScope, handler)
    }

    fun launchConnect(ip: String, port: Int, dialog: AlertDialog, foundPort: Int) =
        lifecycleScope.launch { connectToDeviceCoroutine(this@MainPairingActivity, ip, port, dialog, foundPort) }

    fun showSetupFailedDialog(msg: String) {
        AlertDialog.Builder(this).setTitle("❌ Setup Failed").setMessage(msg).setPositiveButton("OK", null).show()
    }

    suspend fun runSetup(a: MainPairingActivity, command: String, dialog: AlertDialog) = ExecuteSetupCommand(a, command, dialog).run()

    suspend fun installV3(a: MainPairingActivity) = a.installV3App()

    /**
     * withContext(Dispatchers.IO) lets callers on the main thread suspend instead of blocking
     * while the work runs.
     */
    suspend fun downloadApk(url: String) = withContext(Dispatchers.IO) { downloadApkCoroutine(this@MainPairingActivity, url) }

    suspend fun pushApkFast(file: File) = withContext(Dispatchers.IO) { pushApkFastCoroutine(this@MainPairingActivity, file) }

    fun updateDialogAfterDownload(dialog: AlertDialog) = SetPushingMessage(dialog).run()

    fun updateDialogAfterPush(dialog: AlertDialog) = SetInstallingMessage(dialog).run()
}
