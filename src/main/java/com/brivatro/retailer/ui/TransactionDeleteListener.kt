package com.brivatro.retailer.ui

import android.content.DialogInterface
import androidx.lifecycle.lifecycleScope
import com.brivatro.retailer.utils.PairedDevicesManager
import kotlinx.coroutines.launch

/** A confirmation's positive button; kind 0 connects to every paired device in turn. */
class TransactionDeleteListener(val kind: Int, val target: Any, val argument: Any?) : DialogInterface.OnClickListener {
    @Suppress("UNCHECKED_CAST")
    override fun onClick(dialog: DialogInterface?, which: Int) {
        when (kind) {
            0 -> {
                val activity = target as MainPairingActivity
                val devices = argument as List<PairedDevicesManager.PairedDevice>
                activity.lifecycleScope.launch { devices.forEach { activity.connectPairedDevice(it) } }
            }
        }
    }
}
