/*
 * Writes a date picked in a DatePickerDialog into a fragment as a yyyy-MM-dd string. The target is
 * chosen by fragment type first and by mode second. DevicesFragment is tested before the mode, so
 * for it the mode only selects start or end. For other fragments, modes 0 and 1 fill
 * CreateEnachFragment's start and end fields, and any other mode fills AddEmiFragment's due date.
 */
package com.brivatro.retailer.ui.fragment

import android.app.DatePickerDialog
import android.widget.DatePicker
import androidx.fragment.app.Fragment
import java.text.SimpleDateFormat
import java.util.Calendar
import java.util.Locale

class DatePickerListener(
    private val fragment: Fragment,
    private val mode: Int,
) : DatePickerDialog.OnDateSetListener {
    /** DevicesFragment's custom range: mode 1 picks the start (startDate), 0 the end (endDate). */
    constructor(calendar: Calendar, fragment: DevicesFragment, mode: Int) : this(fragment, mode)

    /**
     * month arrives zero-based from DatePicker, and Calendar.set takes it the same way, so it is
     * passed through without adjustment.
     */
    override fun onDateSet(
        view: DatePicker,
        year: Int,
        month: Int,
        dayOfMonth: Int,
    ) {
        if (fragment is DevicesFragment) {
            // Calendar.getInstance keeps the current time of day, but only the date part reaches
            // the formatted string.
            val date = SimpleDateFormat("yyyy-MM-dd", Locale.getDefault()).format(Calendar.getInstance().apply { set(year, month, dayOfMonth) }.time)
            // also writes the label text first, and then the same string is stored in the
            // fragment's field.
            if (mode == 1) fragment.startDate = date.also { fragment.binding.startDateText.text = it }
            else fragment.endDate = date.also { fragment.binding.tvEndDate.text = it }
            return
        }
        when (mode) {
            0 -> {
                val createEnachFragment = fragment as CreateEnachFragment
                val selectedDate = Calendar.getInstance().apply {
                    set(year, month, dayOfMonth)
                }
                val format = SimpleDateFormat("yyyy-MM-dd", Locale.getDefault())
                createEnachFragment.binding.etStartDate.setText(format.format(selectedDate.time))
            }
            1 -> {
                val createEnachFragment = fragment as CreateEnachFragment
                val selectedDate = Calendar.getInstance().apply {
                    set(year, month, dayOfMonth)
                }
                // The chosen end date is kept in calendar as well as shown. etStartDate is then
                // cleared, so a start date picked earlier has to be chosen again.
                createEnachFragment.calendar = selectedDate
                val format = SimpleDateFormat("yyyy-MM-dd", Locale.getDefault())
                // calendar was assigned on the line above, so this !! cannot fail here.
                val selectedCalendar = createEnachFragment.calendar!!
                createEnachFragment.binding.etEndDate.setText(format.format(selectedCalendar.time))
                createEnachFragment.binding.etStartDate.setText("")
            }
            else -> {
                // For a fragment other than DevicesFragment, any mode except 0 and 1 is cast to
                // AddEmiFragment.
                val addEmiFragment = fragment as AddEmiFragment
                val selectedDate = Calendar.getInstance().apply {
                    set(year, month, dayOfMonth)
                }
                val format = SimpleDateFormat("yyyy-MM-dd", Locale.getDefault())
                addEmiFragment.binding.etDueDate.setText(format.format(selectedDate.time))
            }
        }
    }
}
