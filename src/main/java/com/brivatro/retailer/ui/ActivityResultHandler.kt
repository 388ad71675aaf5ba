package com.brivatro.retailer.ui

import android.app.Activity
import androidx.activity.result.ActivityResult
import androidx.activity.result.ActivityResultCallback
import base.BaseActivity

/**
 * k 2 routes the result to MainActivity; any other k treats obj as DirectMandateActivity.
 */
class ActivityResultHandler(
    private val obj: BaseActivity,
    private val k: Int
) : ActivityResultCallback<ActivityResult> {
    override fun onActivityResult(p1: ActivityResult) {
        when (k) {
            2 -> {
                MainActivity.handleActivityResult(
                    obj as MainActivity,
                    p1
                )
            }

            else -> {
                val activity = obj as DirectMandateActivity
                val result = p1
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
