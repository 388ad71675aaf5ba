package com.brivatro.retailer.ui.fragment

import android.app.DatePickerDialog
import android.widget.DatePicker
import androidx.fragment.app.Fragment
import java.text.SimpleDateFormat
import java.util.Calendar
import java.util.Locale

/**
 * mode picks the target fragment: 0 and 1 need a CreateEnachFragment, any other value an
 * AddEmiFragment. The wrong fragment throws ClassCastException.
 */
class DatePickerListener(
    private val fragment: Fragment,
    private val mode: Int,
) : DatePickerDialog.OnDateSetListener {

    override fun onDateSet(
        view: DatePicker,
        year: Int,
        month: Int,
        dayOfMonth: Int,
    ) {
        when (mode) {
            0 -> {
                val createEnachFragment = fragment as CreateEnachFragment
                // DatePicker months are zero-based, like Calendar's, so no adjustment is needed.
                // The time of day stays at the current time.
                val selectedDate = Calendar.getInstance().apply {
                    set(year, month, dayOfMonth)
                }
                // Year has four digits; month and day are zero-padded to two.
                val format = SimpleDateFormat("yyyy-MM-dd", Locale.getDefault())
                createEnachFragment.binding.etStartDate.setText(format.format(selectedDate.time))
            }
            1 -> {
                val createEnachFragment = fragment as CreateEnachFragment
                val selectedDate = Calendar.getInstance().apply {
                    set(year, month, dayOfMonth)
                }
                // Mode 1 also stores the chosen calendar on the fragment and clears dateText, so
                // the custom date replaces any earlier plain date.
                createEnachFragment.calendar = selectedDate
                val format = SimpleDateFormat("yyyy-MM-dd", Locale.getDefault())
                val selectedCalendar = createEnachFragment.calendar!!
                createEnachFragment.binding.etEndDate.setText(format.format(selectedCalendar.time))
                createEnachFragment.binding.etStartDate.setText("")
            }
            else -> {
                val addEmiFragment = fragment as AddEmiFragment
                val selectedDate = Calendar.getInstance().apply {
                    set(year, month, dayOfMonth)
                }
                val format = SimpleDateFormat("yyyy-MM-dd", Locale.getDefault())
                addEmiFragment.binding.dateText.setText(format.format(selectedDate.time))
            }
        }
    }
}
