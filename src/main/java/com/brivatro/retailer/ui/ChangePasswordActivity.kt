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
        fun setupObservers(a: ChangePasswordActivity) {
            a.viewModel.changePassword.observe(a) { ChangePasswordResultObserver(a, 0).invoke(it) }
            a.viewModel.changePasswordResult.observe(a) { ChangePasswordResultObserver(a, 1).invoke(it) }
        }

        @JvmStatic
        fun validateAndSubmit(a: ChangePasswordActivity) {
            val old = a.binding.oldPasswordInput.textValue()
            val new = a.binding.newPasswordInput.textValue()
            when {
                old.isEmpty() || new.isEmpty() -> a.showMessage("Enter old and new password")
                new != a.binding.confirmPasswordInput.textValue() -> a.showMessage("Passwords do not match")
                else -> a.viewModel.changePasswordRequest(hashMapOf("userId" to UserSession.USER_ID, "oldPassword" to old, "newPassword" to new))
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
