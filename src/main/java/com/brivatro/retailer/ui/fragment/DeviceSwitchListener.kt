/*
 * Reacts to a switch on DeviceDetailsFragment being toggled, with the caseId given at construction
 * choosing which switch it serves. Every case except 1 first returns early while the fragment's
 * isFirstLoad is set or the switch carries switchCompatIgnoreTag, so checked states set from code
 * while the screen is being filled never reach the server. The checked state usually picks between
 * an enable command with code "1" and a disable command with code "2" on the same endpoint. Case 1
 * hands the whole change to onAutoLockChanged.
 */
package com.brivatro.retailer.ui.fragment

import android.util.Log
import android.widget.CompoundButton

class DeviceSwitchListener(val fragment : DeviceDetailsFragment, val caseId : Int) :  CompoundButton.OnCheckedChangeListener {

    override fun onCheckedChanged(buttonView: CompoundButton, isChecked: Boolean) {

        when(caseId){
            0 ->  fragment.run {
                // return@run only leaves the run block, but it is the last statement of this
                // branch, so the handler ends without sending anything.
                if (isFirstLoad || buttonView.tag == switchCompatIgnoreTag) return@run
                if (isChecked) sendDeviceCommand("app_block", "1", "api/AppLock","","","")
                else sendDeviceCommand("app_unblock", "2", "api/AppLock","","","")
            }
            1 ->fragment.run{ onAutoLockChanged(buttonView,isChecked) }
            2 ->fragment.run{
                if (isFirstLoad || buttonView.tag == switchCompatIgnoreTag) return@run
                Log.d("SwitchChange", "ScreenLock switched to $isChecked / ${buttonView.tag} / $isFirstLoad")

                if (isChecked) sendDeviceCommand("lock", "1", "api/DeviceLock","","","")
                else sendDeviceCommand("unlock", "2", "api/DeviceLock","","","")
            }
            3 -> fragment.run{
                if (isFirstLoad || buttonView.tag == switchCompatIgnoreTag) return@run
                if (isChecked) sendDeviceCommand("ultimate_lock", "1", "api/UltimateLock","","","")
                else sendDeviceCommand("ultimate_unlock", "2", "api/UltimateLock","","","")
            }
            4 -> fragment.run{
                if (isFirstLoad || buttonView.tag == switchCompatIgnoreTag) return@run
                // Turning the PIN lock on opens a dialog instead of sending a command; only
                // turning it off sends pin_unlock from here.
                if (isChecked) showPinDialog()
                else sendDeviceCommand("pin_unlock", "2", "api/PinLock","","","")
            }
            5 -> fragment.run{
                if (isFirstLoad || buttonView.tag == switchCompatIgnoreTag) return@run
                if (isChecked)
                    sendDeviceCommand("lock_camera_app", "1", "api/CameraLock","","","")
                else sendDeviceCommand("unlock_camera_app", "2", "api/CameraLock","","","")
            }
            6 -> fragment.run{
                if (isFirstLoad || buttonView.tag == switchCompatIgnoreTag) return@run
                if (isChecked) sendDeviceCommand("outgoing_call_block", "1", "api/OutgoingCallLock","","","")
                else sendDeviceCommand("outgoing_call_unblock", "2", "api/OutgoingCallLock","","","")
            }
            7 -> fragment.run{
                if (isFirstLoad || buttonView.tag == switchCompatIgnoreTag) return@run
                // Enabling goes through setWallpaper rather than a direct command, while disabling
                // sends remove_wallpaper at once.
                if (isChecked) setWallpaper()
                else sendDeviceCommand("remove_wallpaper", "2", "api/SetRemoveWallpaper","","","")
            }
            8 -> fragment.run{
                if (isFirstLoad || buttonView.tag == switchCompatIgnoreTag) return@run
                if (isChecked) sendDeviceCommand("gps_enabled", "1", "api/GPSEnable","","","")
                else sendDeviceCommand("gps_disabled", "2", "api/GPSEnable","","","")
            }
            else ->fragment.run{
                if (isFirstLoad || buttonView.tag == switchCompatIgnoreTag) return@run
                // The else branch covers caseId 9 and any other value, and the codes are reversed
                // here: "0" for show and "1" for hide.
                if (isChecked)sendDeviceCommand("show", "0", "api/AppLauncher","","","")
                else sendDeviceCommand("hide", "1", "api/AppLauncher","","","")
            }
        }

    }
}
