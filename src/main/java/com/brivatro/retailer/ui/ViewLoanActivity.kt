/*
 * Shows a loan's summary and payment history for the customer id passed in the intent, and lets
 * payments be deleted. onResume asks ViewEmiViewModel for the data each time the screen comes
 * back, and the viewEmiResult observer fills in the totals and the list. Deletions go through
 * deleteTransaction. Their results arrive on deleteEmiResult, where showPayEmiResult toasts the
 * message and reloads the data on success so the list reflects the change.
 */
package com.brivatro.retailer.ui

import android.content.Intent
import android.os.Bundle
import android.widget.Toast
import androidx.activity.viewModels
import androidx.appcompat.app.AppCompatActivity
import androidx.lifecycle.Observer
import androidx.lifecycle.lifecycleScope
import androidx.recyclerview.widget.LinearLayoutManager
import adapter.TransactionHistoryAdapter
import com.brivatro.retailer.utils.Event
import com.brivatro.retailer.data.model.PayEmiResponse
import com.brivatro.retailer.viewmodel.ViewEmiViewModel
import com.brivatro.retailer.viewmodel.ViewEmiViewModelFactory
import com.google.gson.Gson
import databinding.ActivityViewLoanBinding
import kotlinx.coroutines.launch
import kotlin.Result

class ViewLoanActivity : AppCompatActivity() {
    private lateinit var binding: ActivityViewLoanBinding
    private val viewEmiViewModel: ViewEmiViewModel by viewModels { ViewEmiViewModelFactory() }
    @JvmField
    var customerEmiId: String? = null
    @JvmField
    var logId: String? = null
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        binding = ActivityViewLoanBinding.inflate(layoutInflater)
        setContentView(binding.root)
        // The customerId extra is stored as customerEmiId; it is passed to viewEmis and sent as
        // deviceId on deletion.
        customerEmiId = intent.getStringExtra("customerId")
        logId = intent.getStringExtra("logId")
        binding.fabAdd.setOnClickListener(ViewLoanClickListener(this, 1))
        binding.salesSummaryBackArrow.setOnClickListener {
            finish()
        }
        viewEmiViewModel.deleteEmiRequest.observe(this) { ViewLoanObserver(this, 1).invoke(it) }
        viewEmiViewModel.viewEmiResult.observe(this,Observer{ result ->
            result.getContentIfNotHandled()?.let { result ->
                lifecycleScope.launch {
                    if (result.isSuccess) {
                        val data = result.getOrThrow()
                        if (data.status) {
                            // Missing summary fields show as empty text rather than null.
                            binding.tvLoanCount.text =
                                data.summary?.loan_amount ?: ""
                            binding.tvTotalDownPayment.text=  data.summary?.total_paid_amount
                                ?: ""
                            binding.tvBalance.text =
                                data.summary?.balance_amount ?: ""
                            data.transaction_history?.let { list ->
                                if (list.isNotEmpty()) {
                                    binding.rvSales.apply {
                                        layoutManager = LinearLayoutManager(this@ViewLoanActivity)
                                        adapter = TransactionHistoryAdapter(list,{
                                            val intent = Intent(this@ViewLoanActivity, EmiSinglePayment::class.java).apply {
                                                // The tapped item is serialized with Gson and passed
                                                // as JSON under customer_emi_plan for
                                                // EmiSinglePayment to read.
                                                putExtra("customer_emi_plan",  Gson().toJson(it))

                                            }
                                            startActivity(intent)
                                        })
                                    }
                                }

                            }
                        }else{
                            Toast.makeText(this@ViewLoanActivity, "No Data found", Toast.LENGTH_SHORT).show()
                        }
                    }
                    // Only a failed Result has an exception, so this toast runs in place of the
                    // success branch, never alongside it.
                    val exception = result.exceptionOrNull()
                    if (exception != null) {
                        val message = exception.localizedMessage ?: "Something went wrong"
                        Toast.makeText(this@ViewLoanActivity, message, Toast.LENGTH_SHORT).show()
                    }
                }
            }
        })
        viewEmiViewModel.deleteEmiResult.observe(this,Observer{ result ->
                showPayEmiResult(this@ViewLoanActivity, result)
            })
    }
    /** Deletes a payment of this loan (TransactionDeleteListener). */
    fun deleteTransaction(transactionId: String) {
        // The deviceId key carries customerEmiId, and a null id is sent as an empty string.
        viewEmiViewModel.deleteTransaction(hashMapOf("deviceId" to customerEmiId.orEmpty(), "transactionId" to transactionId))
    }

    companion object {
    const val DEFAULT_VALUE = 0

    /**
     * The viewLoanActivity argument is the context for the toasts and the screen to reload.
     */
    @JvmStatic
    fun showPayEmiResult(viewLoanActivity:ViewLoanActivity,result: Event<Result<PayEmiResponse>>) {
       // The event is read through getContentIfNotHandled, and null content does nothing. On
       // success the server message is toasted, and only status true triggers a reload of this
       // loan.
       val e = result.getContentIfNotHandled()
           e?.let { result ->
               if (result.isSuccess) {
                   val data = result.getOrThrow()
                   Toast.makeText(viewLoanActivity, data.message, Toast.LENGTH_SHORT).show()
                   if (data.status) {
                       // The companion may read the private viewEmiViewModel. The reload feeds
                       // viewEmiResult, which refreshes the screen.
                       viewLoanActivity.viewEmiViewModel.viewEmis(viewLoanActivity.customerEmiId)
                   }
               }
               val exception = result.exceptionOrNull()
               if (exception != null) {
                   val message = exception.localizedMessage ?: "Something went wrong"
                   Toast.makeText(viewLoanActivity, message, Toast.LENGTH_SHORT).show()
               }
           }





    }
    }

    override fun onResume() {
        super.onResume()
    // Loading happens here rather than in onCreate, so the data refreshes on first show and
    // whenever the user returns, e.g. from EmiSinglePayment.
    viewEmiViewModel.viewEmis(customerEmiId)
    }
    }
