package com.brivatro.retailer.ui

import android.content.DialogInterface
import android.widget.EditText
import androidx.appcompat.app.AlertDialog
import androidx.lifecycle.lifecycleScope
import kotlinx.coroutines.launch

/** "Pair" in the pairing-code dialog: pairs with the code and the optional name typed. */
class PairingConfirmListener(
    val etCode: EditText,
    val etName: EditText,
    val activity: MainPairingActivity,
    val address: String,
    val port: Int
) : DialogInterface.OnClickListener {
    override fun onClick(dialog: DialogInterface?, which: Int) {
        val progress = AlertDialog.Builder(activity).setTitle("Pairing...").setMessage("Pairing with $address:$port").setCancelable(false).show()
        val code = etCode.text.toString().trim()
        val name = etName.text.toString().trim()
        activity.lifecycleScope.launch { pairDeviceCoroutine(address, port, code, activity, name, progress) }
    }
}
