/*
 * Handles two sale-summary streams, picked by kind: 0 shows or hides the shared loader from a
 * Boolean, and any other value fills the summary fields from the result or shows the failure in a
 * toast.
 */
package com.brivatro.retailer.ui

import android.widget.Toast
import com.brivatro.retailer.data.model.SaleSummaryResponse
import com.brivatro.retailer.utils.DialogUtils

class SaleSummaryResultHandler(val activity: SaleSummaryActivity, val kind: Int) : (Any?) -> Any? {
    override fun invoke(p0: Any?): Any? {
        when (kind) {
            0 -> {
                val value = p0 as Boolean
                if (value) {
                    DialogUtils.showLoader(activity)
                } else {
                    // A null loadingDialog is skipped, so hiding when no loader exists does
                    // nothing.
                    val progressDialog = DialogUtils.loadingDialog
                    if (progressDialog != null) {
                        progressDialog.dismiss()
                    }
                }
                return kotlin.Unit
            }
            else -> {
                val result = p0 as kotlin.Result<*>
                if (result.isSuccess) {
                    val value = result.getOrNull() as SaleSummaryResponse
                    if (value.getStatus()) {
                        // When status is true but the data is null, the fields keep their previous
                        // values.
                        value.getData()?.let { data ->
                            val saleSummaryView = activity.binding
                            // Only the device count needs toString; the other three values are set
                            // as given.
                            saleSummaryView.emiDeviceCountText.setText(data.emi_device_count.toString())
                            saleSummaryView.totalSalesText.setText(data.total_sales)
                            saleSummaryView.totalFinanceText.setText(data.total_finance_values_plus_other_and_int)
                            saleSummaryView.totalDpText.setText(data.total_dp)
                        }
                    } else {
                        Toast.makeText(activity, value.getMessage(), Toast.LENGTH_SHORT).show()
                    }
                }
                // Exceptions are checked apart from the status, with a fixed text when there is no
                // localized message.
                val error = result.exceptionOrNull()
                if (error != null) {
                    val msg = error.getLocalizedMessage() ?: "Something went wrong"
                    Toast.makeText(activity, msg, Toast.LENGTH_SHORT).show()
                }
                return kotlin.Unit
            }
        }
    }
}
