/*
 * Extension helpers that let any fragment reach its MainActivity host, show a short toast, close
 * the shared loading dialog, and ask for a date range through two chained date pickers.
 */
package com.brivatro.retailer.ui.fragment

import android.app.DatePickerDialog
import android.widget.Toast
import androidx.fragment.app.Fragment
import com.brivatro.retailer.ui.MainActivity
import com.brivatro.retailer.utils.DialogUtils
import java.util.Calendar

/** The MainActivity hosting this fragment. */
fun Fragment.mainActivity() = requireActivity() as MainActivity

fun Fragment.showToastShort(message: String) = Toast.makeText(requireActivity(), message, Toast.LENGTH_SHORT).show()

/**
 * Does nothing when DialogUtils holds no loading dialog.
 */
fun Fragment.hideProgressDialog() = DialogUtils.loadingDialog?.dismiss()

/** Asks for a start and an end date ("yyyy-MM-dd"); a cancelled picker hands on blank dates. */
fun Fragment.showDateRangePickerDialog(onPicked: (String, String) -> Unit) {
    fun pick(title: String, then: (String) -> Unit) {
        val now = Calendar.getInstance()
        // DatePickerDialog counts months from zero, hence m + 1. For example, month index 0 and
        // day 5 come out as "-01-05" after the four-digit year.
        DatePickerDialog(requireContext(), { _, y, m, d -> then("%04d-%02d-%02d".format(y, m + 1, d)) },
            now.get(Calendar.YEAR), now.get(Calendar.MONTH), now.get(Calendar.DAY_OF_MONTH)).apply {
            setTitle(title)
            setOnCancelListener { onPicked("", "") }
            show()
        }
    }
    // The end picker opens only from the start picker's result. Cancelling either picker calls
    // onPicked("", ""), even when a start was already chosen.
    pick("Start date") { start -> pick("End date") { end -> onPicked(start, end) } }
}
