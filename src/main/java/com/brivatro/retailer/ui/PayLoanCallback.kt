/*
 * Function-typed callback for the pay-loan screen. Kind 0 shows or dismisses the shared loader.
 * Any other kind takes the payment Result, shows the server message, and on a true status leaves
 * the screen. A failure shows the error text.
 */
package com.brivatro.retailer.ui

import android.app.Activity
import android.content.Intent
import android.widget.Toast
import com.brivatro.retailer.data.model.PayEmiResponse
import com.brivatro.retailer.utils.DialogUtils

class PayLoanCallback(
    private val activity: PayLoanActivity,
    private val k: Int

) : (Any?) -> Any? {
    override fun invoke(p1: Any?): Any? {
        when (k) {
            0 -> {
                val response = p1 as Boolean
                if (response) {
                    DialogUtils.showLoader(activity)
                } else {
                    DialogUtils.loadingDialog?.dismiss()
                }

            }

            else -> {
                // The cast is non-null, so a null input throws rather than being skipped.
                val response = p1 as Result<PayEmiResponse>

                if (response.isSuccess) {
                    val responseItem = response.getOrNull()




                    // The message toast appears for every successful call, including those whose
                    // status is false. A null message is passed through as is.
                    Toast.makeText(
                        activity,
                        responseItem?.message,
                        Toast.LENGTH_SHORT
                    ).show()


                    if (responseItem != null) {
                        if(responseItem.status){
                            // When opened with fromViewLoan, the screen returns RESULT_OK with
                            // status "Success" to its caller. Otherwise it opens ViewLoanActivity
                            // and finishes.
                            if(activity.intent.getBooleanExtra("fromViewLoan",false)){
                                val intent = Intent()
                                intent.putExtra("status","Success")
                                activity.setResult(Activity.RESULT_OK,intent)
                                activity.finish()
                            }else{
                                activity.startActivity(
                                    Intent(
                                        activity,
                                        ViewLoanActivity::class.java
                                    )
                                )
                                activity.finish()

                            }

                        }
                    }
                }


                // exceptionOrNull is null on success, so this toast appears only for failed
                // results.
                response.exceptionOrNull()?.let { error ->

                    Toast.makeText(
                        activity,
                        error.localizedMessage ?: "Something went wrong",
                        Toast.LENGTH_SHORT
                    ).show()

                }

            }
        }


        return Unit
    }
}
