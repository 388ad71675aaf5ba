/*
 * One click listener class serving seven actions on the pairing screen, picked by kind. 0 runs
 * setup behind a modal dialog and 1 runs installV3. 2 opens the OTG screen, 3 starts an mDNS scan,
 * and 4 offers to connect to all recent devices. 5 refreshes the paired list, and any other kind
 * shows a download QR code in a bottom sheet. Kinds 0 and 1 run in the activity's lifecycleScope,
 * so that work is cancelled when the activity's lifecycle is destroyed.
 */
package com.brivatro.retailer.ui

import android.content.Intent
import android.view.LayoutInflater
import android.view.View
import android.widget.ImageView
import android.widget.TextView
import android.widget.Toast
import androidx.lifecycle.lifecycleScope
import com.bds.retailer.R
import com.google.android.material.bottomsheet.BottomSheetDialog
import kotlinx.coroutines.launch
import qrcode.QrCodeGenerator

class PairingClickListener(val activity: MainPairingActivity, val kind: Int) : View.OnClickListener {
    override fun onClick(p0: View?) {
        when (kind) {
            0 -> {
                val command = AdbActivity.SETUP_COMMAND
                activity.binding.statusText.setText("Setup running...")
                // The dialog is shown before the coroutine starts and is handed to
                // runSetup, which receives the only reference to it.
                val builder = androidx.appcompat.app.AlertDialog.Builder(activity)
                builder.setTitle("Setup...")
                builder.setMessage("Establishing Setup ...")
                // With the dialog non-cancelable, the user cannot close it while setup runs.
                builder.setCancelable(false)
                val dialog = builder.create()
                dialog.show()
                activity.lifecycleScope.launch {
                    activity.runSetup(activity, command, dialog)
                }
            }
            1 -> {
                activity.lifecycleScope.launch {
                    activity.installV3(activity)
                }
            }
            2 -> {
                activity.startActivity(Intent(activity, AdbOtgActivity::class.java))
            }
            3 -> {
                activity.startMdnsScan()
            }
            4 -> {
                val pairingManager = activity.pairingManager
                val devices = pairingManager.getRecentDevices()
                // An empty recent list only shows a toast, and no dialog opens.
                if (devices.isEmpty()) {
                    Toast.makeText(activity, "No paired devices", Toast.LENGTH_SHORT).show()
                } else {
                    androidx.appcompat.app.AlertDialog.Builder(activity).apply {
                        setTitle("Connect to all devices?")
                        setMessage("Connect to " + devices.size + " paired devices?")
                        // The positive button passes this same devices list to
                        // TransactionDeleteListener with kind 0; the null listener on Cancel only
                        // dismisses the dialog.
                        setPositiveButton("Connect All", TransactionDeleteListener(0, activity, devices))
                        setNegativeButton("Cancel", null)
                        show()
                    }
                }
            }
            5 -> {
                activity.refreshPairedDevices()
            }
            else -> {
                val sheetView = LayoutInflater.from(activity).inflate(R.layout.bottom_sheet_download, null)
                val dialog = BottomSheetDialog(activity)
                dialog.setContentView(sheetView)
                val qrView = sheetView.findViewById<ImageView>(R.id.qrImageView)
                val title = sheetView.findViewById<TextView>(R.id.tvTitle)
                title.setText("Scan to Download " + "V3 App")
                QrCodeGenerator()
                val link = "https://downloads.example/app_V3_v3.0.5.apk"
                // The QR bitmap encodes the fixed download link in zxing's QR_CODE format and is
                // set on the sheet's image view before it is shown.
                qrView.setImageBitmap(QrCodeGenerator.generate(link, com.google.zxing.BarcodeFormat.QR_CODE))
                dialog.show()
            }
        }
    }
}
