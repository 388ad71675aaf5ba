/*
 * Records an EMI payment: it reads customerId and logId from the launching intent, checks the
 * typed amount, and sends it with the chosen mode and remark through PayEmiViewModel. Both
 * view-model results go to PayLoanCallback, using 0 for the request result and 1 for the payment
 * result.
 */
package com.brivatro.retailer.ui

import android.os.Bundle
import androidx.activity.viewModels
import base.BaseActivity
import com.bds.retailer.databinding.ActivityPayLoanBinding
import com.brivatro.retailer.viewmodel.PayEmiViewModel
import java.util.HashMap

class PayLoanActivity : BaseActivity() {

    private lateinit var binding: ActivityPayLoanBinding
    private val payEmiViewModel: PayEmiViewModel by viewModels()

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        binding = ActivityPayLoanBinding.inflate(layoutInflater)
        setContentView(binding.root)

        // Either extra is null if the caller did not put it, and it goes into the request map
        // unchecked.
        val customerId = intent.getStringExtra("customerId")
        val logId = intent.getStringExtra("logId")

        // Setup UI and Logic
        binding.salesSummaryBackArrow.setOnClickListener { onBackPressedDispatcher.onBackPressed() }
        binding.btnSubmit.setOnClickListener { submitPayment(customerId, logId) }
        
        observeData()
    }

    private fun submitPayment(customerId: String?, logId: String?) {
        if (binding.etAmount.text.toString().isEmpty()) {
            binding.etAmount.error = "Please enter amount"
            binding.etAmount.requestFocus()
            return
        }
        
        // toIntOrNull rejects decimals and values beyond Int range, such as "12.5" or
        // "3000000000". The next check rejects "0" and "-5", while "250" passes.
        if (binding.etAmount.text.toString().toIntOrNull() == null || binding.etAmount.text.toString().toInt() <= 0) {
            binding.etAmount.error = "Please enter a valid amount greater than 0"
            binding.etAmount.requestFocus()
            return
        }

        val params = HashMap<String, String?>().apply {
            this["deviceId"] = customerId
            this["emipaymentlogId"] = logId
            // The amount is sent as typed, so "0250" passes as 250 but goes out as "0250".
            this["received_amount"] = binding.etAmount.text.toString()
            this["payment_mode"] = binding.spMode.selectedItem.toString()
            this["remark"] = binding.etRemark.text.toString()
        }
        
        payEmiViewModel.payEmi(params)
    }

    private fun observeData() {
        payEmiViewModel.payEmiRequestResult.observe(this) { PayLoanCallback(this, 0).invoke(it) }

        payEmiViewModel.payEmiResult.observe(this) { PayLoanCallback(this, 1).invoke(it) }
    }

    companion object {
        const val INITIAL_VALUE = 0

        /**
         * Gives Java callers that hold the activity a static way to call the private
         * submitPayment.
         */
        @JvmStatic
        fun submitPayment(activity: PayLoanActivity, customerId: String?, logId: String?) = activity.submitPayment(customerId, logId)
    }
}
