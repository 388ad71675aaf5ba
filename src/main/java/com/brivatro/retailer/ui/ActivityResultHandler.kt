/*
 * Receives activity results and acts on them according to the kind passed at construction. The
 * held activity is cast to a concrete type for each kind, so constructing the handler with a
 * mismatched activity throws ClassCastException when the result arrives.
 */
package com.brivatro.retailer.ui

import android.app.Activity
import androidx.activity.result.ActivityResult
import androidx.activity.result.ActivityResultCallback
import base.BaseActivity

/**
 * kind 2 routes the result to MainActivity; any other kind treats obj as DirectMandateActivity.
 */
class ActivityResultHandler(
    private val obj: BaseActivity,
    private val kind: Int
) : ActivityResultCallback<ActivityResult> {
    override fun onActivityResult(result: ActivityResult) {
        when (kind) {
            2 -> {
                MainActivity.handleActivityResult(
                    obj as MainActivity,
                    result
                )
            }

            else -> {
                val activity = obj as DirectMandateActivity
                // Only RESULT_OK shows the status dialog, and other result codes are ignored. A
                // missing intent or missing "status" extra is concatenated as the text "null".
                if (result.resultCode == Activity.RESULT_OK) {
                    val data = result.data
                    //  Handle the Intent
                    activity.showMessage(activity, "Customer ENACH Status !!", "E-MANDATE status is :- " + data?.getStringExtra("status"))
                }
            }
        }
    }

}
