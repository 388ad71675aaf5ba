/*
 * Handles a click on an EMI entry in DeviceDetailsFragment. caseId 0 asks the fragment for that
 * EMI's payment details, and any other caseId starts marking the EMI as paid.
 */
package com.brivatro.retailer.ui.fragment

import android.app.AlertDialog
import android.view.View
import android.widget.Toast
import com.brivatro.retailer.data.model.EMIData
import com.brivatro.retailer.ui.DismissDialogListener
import com.brivatro.retailer.utils.showToast

class EmiClickListener(val emiData : EMIData, val deviceFragment : DeviceDetailsFragment, val caseId : Int) : View.OnClickListener {

    override fun onClick(v: View?) {

        when(caseId){
            0 -> deviceFragment.run{ requestEmiPaymentDetails(emiData) }
            else -> {
                // A customer_payment_status of "2" counts as already paid, and then only a toast
                // is shown.
                val alreadyPaid = emiData.customer_payment_status == "2"
                // When the EMI is unpaid, a confirmation dialog opens, and its Yes button passes
                // the fragment and emiData to ChoiceClickListener2 with case 1.
                if (alreadyPaid) {
                    deviceFragment.showToast("Payment already updated", Toast.LENGTH_SHORT)
                } else {
                // Confirm action with AlertDialog
                AlertDialog.Builder(deviceFragment.context)
                    .setTitle("Confirm Payment")
                    .setMessage("Are you sure you want to mark this EMI as paid?")
                    .setPositiveButton("Yes", ChoiceClickListener2(1,deviceFragment,emiData))
                    .setNegativeButton("Cancel",DismissDialogListener(9))
                    .show()
            }
            }
        }
    }
}
