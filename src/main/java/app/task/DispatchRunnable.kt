package app.task

import android.app.Dialog
import com.brivatro.retailer.data.model.DeviceItem
import com.brivatro.retailer.ui.ConnectPortFinder
import com.brivatro.retailer.ui.PairingErrorHandler
import com.brivatro.retailer.ui.PairingFailureHandler
import com.brivatro.retailer.ui.fragment.DeviceDetailsFragment
import com.brivatro.retailer.ui.fragment.DevicesFragment
import com.brivatro.retailer.utils.WifiScanner.DiscoveredDevice

/** Runs one of several deferred actions, selected by [kind], on [target] and [argument]. */
class DispatchRunnable(val kind: Int, val target: Any?, val argument: Any?) : Runnable {
    /**
     * Each branch casts target and argument to the types that kind expects, so a mismatched pair
     * throws ClassCastException when the task runs, not when it is built.
     */
    override fun run() {
        when (kind) {
            3 -> {
                val dialog = target as Dialog
                val fragment = argument as DeviceDetailsFragment
                dialog.dismiss()
                fragment.reloadCodes()
            }

            4 -> {
                val fragment = target as DevicesFragment
                val dialog = argument as Dialog
                val index = fragment.selectedItemIndexForLockCommad
                // With no selected item nothing is updated, but the dialog is still dismissed.
                if (index != null) {
                    val position = index.toInt()
                    val list = fragment.deviceList
                    val item = if (list != null) list.get(position) as DeviceItem? else null
                    val command = fragment.selectedCommad
                    // "lock" maps to "1", "unlock" to "2", and any other command, including null,
                    // to an empty string.
                    val lockValue =
                        if (command == "lock") "1" else if (command == "unlock") "2" else ""
                    if (item != null) {
                        item.deivce_lock = lockValue
                    }
                    val updated = fragment.deviceList
                    if (updated != null) {
                        val adapter = fragment.devicesAdapter
                        if (adapter != null) {
                            // The adapter's list is cleared and refilled from deviceList, so it
                            // mirrors the changed item before notifyChanged.
                            val items = adapter.items
                            items.clear()
                            items.addAll(updated)
                            adapter.notifyChanged()
                        }
                    }
                    // Clearing the selection makes a repeated run do nothing but dismiss the
                    // dialog.
                    fragment.selectedItemIndexForLockCommad = null
                    fragment.selectedCommad = null
                }
                dialog.dismiss()
            }

            5 -> {
                val handler = target as PairingErrorHandler
                @Suppress("UNCHECKED_CAST")
                val devices = argument as List<DiscoveredDevice>
                val activity = handler.activity
                val portCallback = handler.portCallback
                val label = handler.label
                val multiTask = handler.multiTask
                // runOnUiThread runs the port finder at once when already on the UI thread and
                // otherwise posts it.
                activity.runOnUiThread(ConnectPortFinder(activity, devices, portCallback, label, multiTask))
            }

            6 -> {
                val handler = target as PairingFailureHandler
                @Suppress("UNCHECKED_CAST")
                val devices = argument as List<DiscoveredDevice>
                val activity = handler.activity
                activity.runOnUiThread { activity.showDiscoveredDevices(devices) }
            }
        }
    }
}
