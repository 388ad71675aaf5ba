package com.brivatro.retailer.ui

import android.content.DialogInterface
import com.brivatro.retailer.utils.PairedDevicesManager

/** "Forget" in the confirmation of PairedDeviceClickListener (kind 1): removes the paired device. */
class PairingDialogClickListener(
    val kind: Int,
    val activity: MainPairingActivity,
    val device: PairedDevicesManager.PairedDevice
) : DialogInterface.OnClickListener {
    override fun onClick(dialog: DialogInterface?, which: Int) {
        activity.pairingManager.removeDevice(device)
        activity.refreshPairedDevices()
    }
}
