/*
 * Lets the signed-in retailer change the password. onCreate binds the layout, wires Back and
 * Submit to ChangePasswordClickListener codes 0 and 2, and calls setupObservers. The view model's
 * changePassword and changePasswordResult values go to ChangePasswordResultObserver codes 0 and 1.
 * validateAndSubmit checks the three fields and only then sends the request.
 */
package com.brivatro.retailer.ui

import android.os.Bundle
import androidx.activity.viewModels
import base.BaseActivity
import com.bds.retailer.databinding.ActivityChangePasswordBinding
import com.brivatro.retailer.utils.UserSession
import com.brivatro.retailer.viewmodel.ChangePasswordViewModel
import utils.textValue

/** Changes the signed-in retailer's password: the old one, the new one and its confirmation. */
class ChangePasswordActivity : BaseActivity() {
    lateinit var binding: ActivityChangePasswordBinding
    private val viewModel: ChangePasswordViewModel by viewModels()

    companion object {
        const val DEFAULT_VALUE = 0

        @JvmStatic
        fun setupObservers(activity: ChangePasswordActivity) {
            // A new ChangePasswordResultObserver is built for every value, so it holds no state
            // between emissions.
            activity.viewModel.changePassword.observe(activity) { ChangePasswordResultObserver(activity, 0).invoke(it) }
            activity.viewModel.changePasswordResult.observe(activity) { ChangePasswordResultObserver(activity, 1).invoke(it) }
        }

        @JvmStatic
        fun validateAndSubmit(activity: ChangePasswordActivity) {
            val old = activity.binding.oldPasswordInput.textValue()
            val new = activity.binding.newPasswordInput.textValue()
            // The checks run in order, so an empty field is reported before a mismatch: old ""
            // with new "abc" shows the empty message even if the confirmation differs. Only when
            // both are filled is the new password compared with the confirmation. The request map
            // carries UserSession.USER_ID with the old and new values; the confirmation is never
            // sent.
            when {
                old.isEmpty() || new.isEmpty() -> activity.showMessage("Enter old and new password")
                new != activity.binding.confirmPasswordInput.textValue() -> activity.showMessage("Passwords do not match")
                else -> activity.viewModel.changePasswordRequest(hashMapOf("userId" to UserSession.USER_ID, "oldPassword" to old, "newPassword" to new))
            }
        }
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        binding = ActivityChangePasswordBinding.inflate(layoutInflater)
        setContentView(binding.root)
        binding.ivBack.setOnClickListener(ChangePasswordClickListener(this, 0))
        binding.btnSubmit.setOnClickListener(ChangePasswordClickListener(this, 2))
        setupObservers(this)
    }
}
