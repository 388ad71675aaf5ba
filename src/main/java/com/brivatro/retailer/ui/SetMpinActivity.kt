package com.brivatro.retailer.ui

import android.os.Bundle
import android.widget.Toast
import androidx.activity.viewModels
import androidx.lifecycle.ViewModelProvider
import base.BaseActivity
import com.bds.retailer.databinding.ActivitySetMpinBinding
import com.brivatro.retailer.ui.login.LoginViewModel
import com.brivatro.retailer.utils.UserSession

/** Sets the retailer's 4 digit MPIN; opened from the profile with "isFromProfile", it closes when done. */
class SetMpinActivity : BaseActivity() {
    lateinit var binding: ActivitySetMpinBinding
    private val loginViewModel: LoginViewModel by viewModels { ViewModelFactory(8).get() as ViewModelProvider.Factory }
    var finishOnSuccess = false
    var phone: String? = null
    var token: String? = null

    companion object {
        @JvmStatic
        fun submitPin(activity: SetMpinActivity) {
            val mpin = activity.binding.pvMpin.text.toString()
            if (mpin.length != 4) {
                Toast.makeText(activity, "Enter 4 digit MPIN", Toast.LENGTH_SHORT).show()
                return
            }
            activity.loginViewModel.setRetailerMpinWithHeaders(hashMapOf("Authorization" to "Bearer ${activity.token}"), mpin)
        }
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        binding = ActivitySetMpinBinding.inflate(layoutInflater)
        setContentView(binding.root)
        finishOnSuccess = intent.getBooleanExtra("isFromProfile", false)
        phone = intent.getStringExtra("phone")
        token = intent.getStringExtra("token") ?: UserSession.USER_ACCESS_TOKEN
        binding.btnSubmit.setOnClickListener { submitPin(this) }
        loginViewModel.loadingState.observe(this) { SetMpinResultObserver(0, this).invoke(it) }
        loginViewModel.setMpinResult.observe(this) { SetMpinResultObserver(1, this).invoke(it) }
    }
}
