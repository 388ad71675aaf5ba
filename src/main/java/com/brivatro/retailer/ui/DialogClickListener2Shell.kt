// SHELL: owned by home (stands for DialogClickListener2.kt until that file compiles; delete at merge). Kinds 1, 2, 3 and 5 as
// there; kind 3 calls sendDeviceCommand, the name DeviceDetailsFragment gives callApi.
package com.brivatro.retailer.ui

import android.app.AlertDialog
import android.app.Dialog
import android.view.View
import android.widget.EditText
import android.widget.Toast
import com.bds.retailer.R
import com.brivatro.retailer.data.model.EMIData
import com.brivatro.retailer.data.model.ElegibilityCheckResponse
import com.brivatro.retailer.ui.fragment.AddSignatureFragment
import com.brivatro.retailer.ui.fragment.DeviceDetailsFragment
import com.brivatro.retailer.ui.fragment.DialogChoiceListener
import com.brivatro.retailer.ui.fragment.KycFragment
import com.brivatro.retailer.ui.fragment.RegisterDeviceFragment
import com.brivatro.retailer.utils.DialogUtils
import com.brivatro.retailer.utils.ViewUtils

class DialogClickListener2(private val param1: Any, private val param2: Any, private val param3: Any, private val k: Int) : View.OnClickListener {
    override fun onClick(v: View?) {
        when (k) {
            1 -> {
                val pendingEmi = param1 as EMIData
                val detailsFragment = param2 as DeviceDetailsFragment
                if (pendingEmi.customer_payment_status == "2") {
                    ViewUtils.showToast(detailsFragment, "Payment already updated", Toast.LENGTH_SHORT)
                } else {
                    AlertDialog.Builder(detailsFragment.context).setTitle("Confirm Payment")
                        .setMessage("Are you sure you want to mark this EMI as paid?")
                        .setPositiveButton("Yes", DialogChoiceListener(param3 as Dialog, detailsFragment, pendingEmi, 1))
                        .setNegativeButton("Cancel", DismissDialogListener(8)).show()
                }
            }
            2 -> {
                val fragment = param3 as DeviceDetailsFragment
                val dataItem = fragment.deviceItem
                (param1 as Dialog).dismiss()
                val next = when (param2 as String) {
                    "kyc" -> KycFragment(dataItem.deviceId.toString(), true)
                    "signature" -> AddSignatureFragment(dataItem.deviceId.toString(), dataItem.imei_no1, dataItem.userName, true)
                    else -> return
                }
                DialogUtils.showFragment(next, fragment.requireActivity().supportFragmentManager, "${param2}Fragment",
                    fragment.requireActivity().findViewById(R.id.frameContainer)!!)
            }
            3 -> {
                val edtNote = param1 as EditText
                val note = ViewUtils.getText(edtNote)
                if (note.isEmpty()) {
                    edtNote.error = "Note cannot be empty"
                } else {
                    (param2 as DeviceDetailsFragment).sendDeviceCommand("set_note", "", "api/SetNote", note, "", "")
                    (param3 as AlertDialog).dismiss()
                }
            }
            5 -> {
                val fragment = param3 as RegisterDeviceFragment
                (param1 as Dialog).dismiss()
                if ((param2 as ElegibilityCheckResponse).status) fragment.registerDevice(fragment.type)
            }
        }
    }
}
