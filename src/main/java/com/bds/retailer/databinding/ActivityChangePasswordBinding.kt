/*
 * Binds activity_change_password's back arrow, the three password fields and the submit button.
 * inflate hands the new view to bind, which resolves every id before the binding exists.
 */
package com.bds.retailer.databinding

import android.view.LayoutInflater
import android.view.View
import android.widget.Button
import android.widget.EditText
import android.widget.ImageView
import com.bds.retailer.R

/** View binding of layout/activity_change_password. */
class ActivityChangePasswordBinding(
    val root: View, val ivBack: ImageView, val oldPasswordInput: EditText, val newPasswordInput: EditText,
    val confirmPasswordInput: EditText, val btnSubmit: Button
) {
    companion object {
        @JvmStatic
        fun inflate(inflater: LayoutInflater) = bind(inflater.inflate(R.layout.activity_change_password, null, false))

        @JvmStatic
        fun bind(v: View) = ActivityChangePasswordBinding(
            v, v.findViewById(R.id.ivBack)!!, v.findViewById(R.id.oldPasswordInput)!!, v.findViewById(R.id.newPasswordInput)!!,
            v.findViewById(R.id.confirmPasswordInput)!!, v.findViewById(R.id.btnSubmit)!!
        )
    }
}
