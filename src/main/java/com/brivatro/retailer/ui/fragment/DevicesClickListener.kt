/*
 * Dispatches clicks on the devices screen by action. Actions 0 and 5, and any unlisted value, open
 * the filter sheet; 1 and 3 open date pickers; 2 opens a five-item type chooser; 4 resets and
 * reloads. Chosen dates and types go back to the fragment through DatePickerListener and
 * ChoiceDialogListener.
 */
package com.brivatro.retailer.ui.fragment

import android.app.AlertDialog
import android.app.DatePickerDialog
import android.view.View
import android.widget.Toast
import com.brivatro.retailer.ui.DismissDialogListener
import java.util.Calendar

class DevicesClickListener(val fragment: DevicesFragment, val action: Int) : View.OnClickListener {
    override fun onClick(v: View?) {
        when (action) {
            0, 5 -> fragment.showFilterSheet()
            1 -> {
                // The second picker is offered only once a start date is shown, because its lower
                // bound comes from that date.
                if (fragment.binding.startDateText.text.isEmpty()) {
                    Toast.makeText(fragment.requireActivity(), "Please select start date first", Toast.LENGTH_SHORT).show()
                } else {
                    val cal = Calendar.getInstance()
                    val minDateCal = Calendar.getInstance()
                    // The minimum date comes from parsing startDate with dateFormat. A null
                    // format or unparseable text throws here.
                    minDateCal.time = fragment.dateFormat!!.parse(fragment.startDate)!!
                    val datePickerDialog = DatePickerDialog(
                        fragment.requireActivity(), DatePickerListener(cal, fragment, 0), cal.get(Calendar.YEAR),
                        cal.get(Calendar.MONTH), cal.get(Calendar.DAY_OF_MONTH)
                    )
                    // Dates before the parsed start date cannot be selected in the picker.
                    datePickerDialog.datePicker.minDate = minDateCal.timeInMillis
                    datePickerDialog.show()
                }
            }
            2 -> {
                val services = arrayOf<CharSequence>(
                    "Devices", "Parental Starter", "Parental Pro", "Diagnostics Devices", "Anti Theft"
                )
                val builder = AlertDialog.Builder(fragment.requireActivity())
                builder.setTitle("Select Transaction Type")

                // ChoiceDialogListener gets the tapped index, 0 for "Devices" through 4 for "Anti
                // Theft", so reordering the array changes what each index means.
                builder.setItems(services, ChoiceDialogListener(fragment, 0))
                builder.setNegativeButton("Cancel", DismissDialogListener(15))
                builder.show()
            }
            3 -> {
                val cal = Calendar.getInstance()
                // This picker opens on today's date and has no lower bound.
                DatePickerDialog(
                    fragment.requireActivity(), DatePickerListener(cal, fragment, 1), cal.get(Calendar.YEAR),
                    cal.get(Calendar.MONTH), cal.get(Calendar.DAY_OF_MONTH)
                ).show()
            }
            4 -> DevicesFragment.resetAndLoad(fragment)
            else -> fragment.showFilterSheet()
        }
    }
}
