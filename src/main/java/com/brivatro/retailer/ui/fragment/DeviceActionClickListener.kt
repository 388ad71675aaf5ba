/*
 * Handles a dialog button press by sending a device command from the given DeviceDetailsFragment,
 * with the caseId fixed at construction picking the command. Uninstall (case 0) and inactivate
 * (case 1) are refused with a toast while the device's lock flag is "1". Ultimate lock (case 2)
 * and activate (case 3) are always sent. Any caseId outside 0 to 3 takes the uninstall path.
 */
package com.brivatro.retailer.ui.fragment

import android.content.DialogInterface
import android.widget.Toast
import com.brivatro.retailer.utils.showToast

/**
 * The dialog and the index of the pressed button are ignored, so only caseId decides the action.
 */
class DeviceActionClickListener(val fragment : DeviceDetailsFragment, val caseId : Int) :  DialogInterface.OnClickListener  { override fun onClick(dialog: DialogInterface, which: Int) {
    when(caseId){
        0 -> fragment.run {
            if (deviceItem.deivce_lock == "1"){
                showToast("Locked device can not be uninstalled !!", Toast.LENGTH_SHORT)
            }else{
                sendDeviceCommand("uninstall_device", "3", "api/UnInstalDevice","","","")
            }
        }
        1 -> fragment.run{
            if (deviceItem.deivce_lock == "1"){
                showToast("Locked device can not be uninstalled !!", Toast.LENGTH_SHORT)
            }else{
                sendDeviceCommand("inactive_device", "4", "api/InactiveDevice","","","")
            }
        }
        2 -> fragment.run{
            sendDeviceCommand("ultimate_lock", "1", "api/UltimateLock","","","")
        }
        3 -> fragment.run{
            sendDeviceCommand("active", "2", "api/ActivateDevice","","","")
        }
        else -> fragment.run {
            if (deviceItem.deivce_lock == "1"){
                showToast("Locked device can not be uninstalled !!", Toast.LENGTH_SHORT)
            }else{
                sendDeviceCommand("uninstall_device", "3", "api/UnInstalDevice","","","")
            }
        }
    }
}
}
