/*
 * Collects a walk-in customer's details and a one-time or instalment plan, then creates a direct
 * e-mandate through DirectMandateViewModel. Views go to DirectMandateClickListener by action code.
 * The frequency field fetches a list shown as a pick dialog. createMandate builds the request from
 * the form plus the amounts passed to it. A created mandate with status true opens
 * CheckEnachStatusActivity, and the status it returns is shown in an alert whose OK closes this
 * screen.
 */
package com.brivatro.retailer.ui

import android.app.DatePickerDialog
import android.content.Context
import android.content.Intent
import android.os.Bundle
import android.widget.EditText
import android.widget.Toast
import androidx.activity.result.contract.ActivityResultContracts
import androidx.activity.viewModels
import androidx.appcompat.app.AlertDialog
import base.BaseActivity
import com.bds.retailer.databinding.ActivityDirectMandateBinding
import com.brivatro.retailer.data.model.CreateDirectEnachRequest
import com.brivatro.retailer.utils.DialogUtils
import com.brivatro.retailer.utils.UserSession
import com.brivatro.retailer.viewmodel.DirectMandateViewModel
import java.util.Calendar

/** A walk-in customer's bill collected by e-mandate, once or in instalments, with no device behind it. */
class DirectMandateActivity : BaseActivity() {
    lateinit var binding: ActivityDirectMandateBinding
    private val viewModel: DirectMandateViewModel by viewModels()
    /**
     * Plan values held on the activity. In this file only frequencyCode is set, by the frequency
     * pick, and read, by createMandate.
     */
    var totalAmount = 0.0
    var installmentAmount = 0.0
    var installmentCharges = 0.0
    var totalInstallments = 0
    var frequencyCode = ""
    var totalInstallmentsText = ""

    /** The status screen's answer is shown when it comes back. */
    private val statusLauncher = registerForActivityResult(ActivityResultContracts.StartActivityForResult()) {
        // Only RESULT_OK is handled; closing the status screen any other way leaves this form as
        // it is.
        if (it.resultCode == RESULT_OK) showMessage(this, "Customer ENACH Status !!", "E-MANDATE status is :- " + it.data?.getStringExtra("status"))
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        binding = ActivityDirectMandateBinding.inflate(layoutInflater)
        setContentView(binding.root)
        with(binding) {
            // Actions 0 to 8 follow this list. Continue and Submit share action 7, so the listener
            // treats them alike.
            for ((view, action) in listOf(btnClose to 0, etInstallments to 1, rbOneTime to 2, rbInstallment to 3, btnStart to 4,
                    etCollectionDateOneTime to 5, etCollectionDateInstallment to 6, btnContinue to 7, btnSubmit to 7, btnEdit to 8)) {
                view.setOnClickListener(DirectMandateClickListener(this@DirectMandateActivity, action))
            }
            etFrequency.setOnClickListener { viewModel.getFrequencyList() }
        }
        viewModel.loading.observe(this) { if (it) DialogUtils.showLoader(this) else DialogUtils.loadingDialog?.dismiss() }
        viewModel.frequencyResult.observe(this) { event ->
            event?.getContentIfNotHandled()?.onSuccess { response ->
                AlertDialog.Builder(this).setTitle("Select Frequency").setItems(response.data.map { it.description }.toTypedArray()) { _, which ->
                    binding.etFrequency.setText(response.data[which].description)
                    frequencyCode = response.data[which].key
                }.show()
            }?.onFailure { showError(this, it.localizedMessage ?: "Something went wrong") }
        }
        viewModel.createEnachResult.observe(this) { result ->
            result.onSuccess {
                // The status screen reads name, bank_url and mandateId. With no deviceId extra, it
                // enquires by this consumer_id.
                if (it.status) statusLauncher.launch(
                    Intent(this, CheckEnachStatusActivity::class.java).putExtra("name", binding.etCustomerName.text.toString())
                        .putExtra("bank_url", it.bank_url).putExtra("mandateId", it.consumer_id)
                ) else showError(this, it.message ?: "Something went wrong")
            }.onFailure { showError(this, it.localizedMessage ?: "Something went wrong") }
        }
    }

    fun showDatePicker(editText: EditText) {
        val today = Calendar.getInstance()
        // The picker's month is zero-based, hence month + 1. The text is zero-padded
        // year-month-day, so month 0 and day 7 give "-01-07".
        DatePickerDialog(this, { _, year, month, day -> editText.setText(String.format("%04d-%02d-%02d", year, month + 1, day)) },
            today.get(Calendar.YEAR), today.get(Calendar.MONTH), today.get(Calendar.DAY_OF_MONTH)).show()
    }

    /** Sends the mandate: the first collection date, the amount of each collection with its bank charges, and their number. */
    fun createMandate(date: String, amount: Double, charges: Double, frequency: String, installments: Int) {
        // Field text is read at call time. Charge bearing is sent as "1" when cbBearCharges is
        // checked and "2" otherwise.
        viewModel.addEnachDataRequest(
            CreateDirectEnachRequest(
                UserSession.USER_ID, binding.etCustomerName.text.toString(), binding.etMobile.text.toString(), binding.etEmail.text.toString(),
                binding.etPurpose.text.toString(), binding.etBillDetails.text.toString(), date, amount, charges, frequency, frequencyCode,
                installments, if (binding.cbBearCharges.isChecked) "1" else "2"
            )
        )
    }

    /** An alert whose OK closes the screen. */
    fun showMessage(context: Context, title: String, message: String) {
        // Not cancelable, so only OK dismisses it, and OK always finishes this activity.
        AlertDialog.Builder(context).setTitle(title).setMessage(message).setCancelable(false)
            .setPositiveButton("OK") { _, _ -> finish() }.show()
    }

    companion object {
        const val DEFAULT_VALUE = 0

        /** One time: a single collection on one date. */
        @JvmStatic
        fun handleActionTwo(activity: DirectMandateActivity) = with(activity.binding) {
            // Both actions toggle the same three instalment layouts against layoutOneTime, so
            // after either runs only one plan's fields are visible.
            layoutOneTime.visibility = android.view.View.VISIBLE
            for (v in listOf(layoutInstallment, layoutInstallmentDate, layoutInstallmentInfo)) v.visibility = android.view.View.GONE
        }

        /** Instalments: a frequency, their number and the first date. */
        @JvmStatic
        fun handleActionThree(activity: DirectMandateActivity) = with(activity.binding) {
            layoutOneTime.visibility = android.view.View.GONE
            for (v in listOf(layoutInstallment, layoutInstallmentDate, layoutInstallmentInfo)) v.visibility = android.view.View.VISIBLE
        }

        /**
         * Short toast used by the frequency and mandate observers for failures and for a false
         * status.
         */
        @JvmStatic
        fun showError(activity: DirectMandateActivity, message: String) = Toast.makeText(activity, message, Toast.LENGTH_SHORT).show()
    }
}
