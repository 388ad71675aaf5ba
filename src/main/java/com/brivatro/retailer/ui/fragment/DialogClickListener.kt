package com.brivatro.retailer.ui.fragment

import android.app.AlertDialog
import android.app.Dialog
import android.content.ClipData
import android.content.ClipboardManager
import android.content.Context
import android.content.Intent
import android.net.Uri
import android.os.CountDownTimer
import android.view.View
import android.widget.Toast
import androidx.fragment.app.FragmentActivity
import com.brivatro.retailer.data.model.LocationItem
import com.brivatro.retailer.utils.DialogUtils

/**
 * Buttons of the device and document dialogs; kind fixes what first and second are: 1 the wallpaper preview and
 * DeviceDetailsFragment (send the wallpaper), 2 the countdown and its dialog (close), 3 DeviceDetailsFragment and the
 * removal code (copy it), 5 a location and the activity (open the map), 6 the documents' confirm dialog and
 * DocumentDetailsFragment (close it and go back).
 */
class DialogClickListener(private val kind: Int, private val first: Any?, private val second: Any?) : View.OnClickListener {
    override fun onClick(v: View?) {
        when (kind) {
            1 -> {
                val fragment = second as DeviceDetailsFragment
                fragment.sendDeviceCommand("set_wallpaper", "1", "api/SetRemoveWallpaper", "", "", fragment.removeCode)
                DialogUtils.alertDialog?.dismiss()
            }
            2 -> {
                (first as CountDownTimer).cancel()
                (second as AlertDialog).dismiss()
            }
            3 -> {
                val fragment = first as DeviceDetailsFragment
                val clipboard = fragment.requireContext().getSystemService(Context.CLIPBOARD_SERVICE) as ClipboardManager
                clipboard.setPrimaryClip(ClipData.newPlainText("code", second as String))
                Toast.makeText(fragment.requireContext(), "Copied", Toast.LENGTH_SHORT).show()
            }
            5 -> {
                val location = first as LocationItem
                (second as FragmentActivity).startActivity(Intent(Intent.ACTION_VIEW, Uri.parse("geo:0,0?q=" + Uri.encode(location.address))))
            }
            6 -> {
                (first as Dialog).dismiss()
                (second as DocumentDetailsFragment).parentFragmentManager.popBackStack()
            }
        }
    }
}
