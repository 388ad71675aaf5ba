/*
 * Routes clicks on the EMI form to one action, chosen by the `kind` fixed at construction. Kind 0
 * loads finance banks, 1 opens a date picker, 2 opens a list of durations, 3 opens a follow-up
 * screen, and any other value submits the EMI. The date picker and the duration list send the
 * user's choice back through `DatePickerListener` and `ChoiceClickListener`, which both write into
 * the same fragment. Each click reads the fragment's state at that moment, so kind 3 picks its
 * screen from `isEditable` as it is when tapped.
 */
package com.brivatro.retailer.ui.fragment

import android.app.AlertDialog
import android.app.DatePickerDialog
import android.view.View
import com.bds.retailer.R
import com.brivatro.retailer.utils.DialogUtils
import java.util.Calendar

/** Click handler for the views of [AddEmiFragment]; [kind] selects the action. */
class AddEmiClickListener(
    val fragment: AddEmiFragment,
    val kind: Int,
) : View.OnClickListener {
    override fun onClick(view: View?) {
        when (kind) {
            0 -> fragment.loadFinanceBanks()
            1 -> {
                // The calendar starts seven days from now and is used both as the first date shown
                // and as the earliest allowed date. For example, a click on 10 March makes 17
                // March the first day that can be chosen.
                val calendar = Calendar.getInstance().apply {
                    add(Calendar.DAY_OF_YEAR, 7)
                }
                val minDate = calendar.timeInMillis
                DatePickerDialog(
                    fragment.requireActivity(),
                    DatePickerListener(fragment, 2),
                    calendar.get(Calendar.YEAR),
                    calendar.get(Calendar.MONTH),
                    calendar.get(Calendar.DAY_OF_MONTH)
                ).apply {
                    // The minimum is set before `show()`, so earlier days are already disabled
                    // when the picker opens.
                    datePicker.minDate = minDate
                }.show()
            }
            2 -> {
                // Entry i reads "i+1 Months". `ChoiceClickListener` with kind 1 stores `which+1`
                // as the duration, so reordering or removing entries would change the number of
                // months saved.
                val durations = kotlin.arrayOf("1 Month",
                    "2 Months",
                    "3 Months",
                    "4 Months",
                    "5 Months",
                    "6 Months",
                    "7 Months",
                    "8 Months",
                    "9 Months",
                    "10 Months",
                    "11 Months",
                    "12 Months",
                    "13 Months",
                    "14 Months",
                    "15 Months",
                    "16 Months",
                    "17 Months",
                    "18 Months",
                    "19 Months",
                    "20 Months",
                    "21 Months",
                    "22 Months",
                    "23 Months",
                    "24 Months",
                    "25 Months",
                    "26 Months",
                    "27 Months",
                    "28 Months",
                    "29 Months",
                    "30 Months",
                    "31 Months",
                    "32 Months",
                    "33 Months",
                    "34 Months",
                    "35 Months",
                    "36 Months")
                // The items are shown as a plain list, so a single tap picks a value and closes
                // the dialog.
                AlertDialog.Builder(fragment.requireActivity())
                    .setTitle("Select EMI Duration")
                    .setItems(durations, ChoiceClickListener(fragment, durations, 1))
                    .show()
            }
            3 -> {
                // A form that is not editable goes to the signature screen, and an editable one
                // goes to KYC. Both screens are added into `frameContainer` of the hosting
                // activity.
                if (!fragment.isEditable) {
                    DialogUtils.addFragment(
                        AddSignatureFragment(fragment.deviceId, fragment.imei, fragment.name, false),
                        fragment.requireActivity().supportFragmentManager,
                        "addSignatureFragment",
                        fragment.requireActivity().findViewById(R.id.frameContainer)
                    )
                } else {
                    DialogUtils.addFragment(
                        KycFragment(fragment.deviceId,false),
                        fragment.requireActivity().supportFragmentManager,
                        "kycFragment",
                        fragment.requireActivity().findViewById(R.id.frameContainer)
                    )
                }
            }
            else -> fragment.submitEmi()
        }
    }
}
