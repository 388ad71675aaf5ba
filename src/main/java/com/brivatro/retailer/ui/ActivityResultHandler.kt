package com.brivatro.retailer.ui

import android.app.Activity

/**
 * k 2 routes the result to MainActivity; any other k treats obj as DirectMandateActivity.
 */
class ActivityResultHandler(
    private val obj: BaseActivity,
    private val k: Int
) : p5.t_2, w4.d_2, f.b_2 {
    override fun a(p1: Any?) {
        when (k) {
            2 -> {
                MainActivity.handleActivityResult(
                    obj as MainActivity,
                    p1 as f.a_2
                )
            }

            else -> {
                val activity = obj as DirectMandateActivity
                val result = p1 as f.a_2
                // Only RESULT_OK shows the status. A missing intent or extra appears as "null" in
                // the message.
                if (result.resultCode == Activity.RESULT_OK) {
                    val data = result.data
                    //  Handle the Intent
                    activity.showMessage(activity, "Customer ENACH Status !!", "E-MANDATE status is :- " + data?.getStringExtra("status"))
                }
            }
        }
    }

}
