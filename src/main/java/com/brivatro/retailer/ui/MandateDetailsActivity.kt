package com.brivatro.retailer.ui

import android.os.Bundle
import android.widget.TextView
import androidx.activity.viewModels
import base.BaseActivity
import com.bds.retailer.R
import com.brivatro.retailer.data.model.AddEnachResponse
import com.brivatro.retailer.data.model.MandateViewResponse
import com.brivatro.retailer.utils.DialogUtils
import com.brivatro.retailer.utils.Event
import com.brivatro.retailer.viewmodel.MandateDetailViewModel

/** One e-NACH mandate of the history, with its status check and a new authorisation link. */
@Suppress("UNCHECKED_CAST")
class MandateDetailsActivity : BaseActivity() {
    private val viewModel: MandateDetailViewModel by viewModels()
    private val mandate get() = hashMapOf<String, Any>(
        "consumer_id" to intent.getStringExtra("customerid").orEmpty(),
        "enachMandateId" to intent.getStringExtra("enachMandateId").orEmpty()
    )

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_mandate_details)
        listOf(R.id.btnClose, R.id.btnCheckStatus, R.id.btnRegenerate)
            .forEachIndexed { action, id -> findViewById<TextView>(id)!!.setOnClickListener(MandateDetailsClickListener(this, action)) }
        viewModel.loading.observe(this) { if (it) DialogUtils.showLoader(this) else DialogUtils.loadingDialog?.dismiss() }
        viewModel.enachMandateView.observe(this) { event ->
            (event as Event<Result<MandateViewResponse>>).getContentIfNotHandled()?.onSuccess { response ->
                findViewById<TextView>(R.id.tvMandateDetails)!!.text = response.data?.entries?.joinToString("\n") { "${it.key}: ${it.value}" }
            }?.onFailure { showMessage(it.localizedMessage ?: "Something went wrong") }
        }
        // A status check or a new link shows its message, and the mandate is read again.
        for (reply in listOf(viewModel.checkStatus, viewModel.regenerateEnachLink)) {
            reply.observe(this) { result ->
                (result as Result<AddEnachResponse>).onSuccess { showMessage(it.message ?: "") }
                    .onFailure { showMessage(it.localizedMessage ?: "Something went wrong") }
                viewModel.enachMandateView(mandate)
            }
        }
        viewModel.enachMandateView(mandate)
    }

    companion object {
        const val DEFAULT_VALUE = 0

        /** Asks the bank for the mandate's status. */
        @JvmStatic
        fun onPrimaryActionClick(a: MandateDetailsActivity) = a.viewModel.directMandateEnquiry(a.mandate)

        /** A new authorisation link for a mandate the customer has not authorised. */
        @JvmStatic
        fun onSecondaryActionClick(a: MandateDetailsActivity) = a.viewModel.regenerateCustomerEnachMandate(a.mandate)
    }
}
