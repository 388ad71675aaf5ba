/*
 * A single function object acts as one of several `TransactionFragment` callbacks, chosen by
 * `kind`. Kind 0 shows or hides the loader, kinds 1 to 3 handle the results of three list loads,
 * and any other kind opens mandate details. Each result handler builds a new adapter, stores it on
 * the fragment and attaches it to the shared `recyclerView`. Failures show a toast with the error
 * message, or a fallback text when the error has none. Kind 1 passes a new instance with kind 4 as
 * the item callback of `EnachHistoryAdapter`, so tapping a mandate reaches the last branch.
 */
package com.brivatro.retailer.ui.fragment

import android.content.Intent
import android.widget.Toast
import com.brivatro.retailer.data.model.Mandate
import com.brivatro.retailer.data.model.MandateListResponse
import com.brivatro.retailer.data.model.Transaction
import com.brivatro.retailer.data.model.UpcomingEmiDetails
import com.brivatro.retailer.data.model.WalletTransactionResponse
import com.brivatro.retailer.ui.MandateDetailsActivity
import com.brivatro.retailer.utils.DialogUtils

/** Callbacks used by [TransactionFragment]; [kind] selects which one runs. */
class TransactionFragmentCallback(
    val fragment: TransactionFragment,
    val kind: Int,
) : (Any?) -> Unit {
    override fun invoke(value: Any?) {
        when (kind) {
            0 -> {
                val isLoading = value as Boolean
                // Hiding goes through `DialogUtils.loadingDialog`, and when that is null the call
                // does nothing.
                if (isLoading) DialogUtils.showLoader(fragment.requireActivity()) else DialogUtils.loadingDialog?.dismiss()
            }
            1 -> {
                (value as Result<MandateListResponse>).onSuccess { response ->
                    if (response.status) {
                        // When status is false or data is null nothing happens, and the list
                        // already attached stays on screen.
                        response.data?.let { data ->
                            fragment.enachHistoryAdapter = EnachHistoryAdapter(data, TransactionFragmentCallback(fragment, 4))
                            // All three lists share binding.recyclerView, so the result that arrives last
                            // replaces whatever is shown.
                            fragment.binding.recyclerView.adapter = fragment.enachHistoryAdapter
                        }
                    }
                }.onFailure { error ->
                    Toast.makeText(fragment.requireActivity(), error.localizedMessage ?: "Something went wrong", Toast.LENGTH_SHORT).show()
                }
            }
            // The response is cast to an `ArrayList` for the adapter's constructor.
            2 -> {
                (value as Result<WalletTransactionResponse>).onSuccess { response ->
                    if (response.status) {
                        val transactions = response.data
                        transactions?.let {
                            fragment.upcomingEmiAdapter = UpcomingEmiAdapter(it as ArrayList<Transaction>)
                            fragment.binding.recyclerView.adapter = fragment.upcomingEmiAdapter
                            // Mode 0 is set after the adapter is attached, and the type label is
                            // then set to "Credit".
                            fragment.upcomingEmiAdapter?.setMode(0)
                            fragment.binding.typeText.text = "Credit"
                        }
                    }
                }.onFailure { error ->
                    Toast.makeText(fragment.requireActivity(), error.localizedMessage ?: "Something went wrong", Toast.LENGTH_SHORT).show()
                }
            }
            // As with the other loads, a false status or null data leaves the current list in
            // place.
            3 -> {
                (value as Result<UpcomingEmiDetails>).onSuccess { response ->
                    if (response.status) {
                        val transactions = response.data
                        transactions?.let {
                            fragment.transactionAdapter = TransactionAdapter(it)
                            fragment.binding.recyclerView.adapter = fragment.transactionAdapter
                        }
                    }
                }.onFailure { error ->
                    Toast.makeText(fragment.requireActivity(), error.localizedMessage ?: "Something went wrong", Toast.LENGTH_SHORT).show()
                }
            }
            else -> {
                // `value` must be a `Mandate`. The consumer id and the mandate id are sent as
                // intent extras, with the mandate id turned into a string.
                val mandate = value as Mandate
                fragment.startActivity(
                    Intent(fragment.requireActivity(), MandateDetailsActivity::class.java)
                        .putExtra("customerid", mandate.consumer_id)
                        .putExtra("enachMandateId", mandate.enachMandateId.toString())
                )
            }
        }
    }
}
