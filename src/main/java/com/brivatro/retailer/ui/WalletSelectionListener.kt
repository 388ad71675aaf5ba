/*
 * Keeps the transfer screen's balance label and selected wallet id in step with the spinner
 * selection. It resolves the selected position to a wallet name, then looks up balance and id by
 * that name.
 */
package com.brivatro.retailer.ui

import android.view.View
import android.widget.AdapterView
import com.brivatro.retailer.data.model.WalletDetails

class WalletSelectionListener(
    private val walletNames: ArrayList<String>,
    private val walletMap: LinkedHashMap<String, WalletDetails>,
    private val activity: TransferPointActivity,
    private val walletIdMap: LinkedHashMap<String, Int>,

) : AdapterView.OnItemSelectedListener {
    override fun onItemSelected(
        p0: AdapterView<*>?,
        p1: View?,
        position: Int,
        p3: Long,
    ) {
        // An out-of-range position gives a null name, so both lookups miss and the screen shows
        // balance 0 with wallet id 0.
        val selectedName = walletNames.getOrNull(position)// Get the exact wallet entry name
        val wallet = walletMap[selectedName]  // Fetch the exact wallet info

        // Set balance
        activity.binding.tvAvailableBalance.setText("${wallet?.available_balance ?: 0}")

        // Store wallet ID
        activity.selectedWalletId = walletIdMap[selectedName] ?: 0
    }

    /**
     * Only the balance text is cleared, and selectedWalletId keeps its last value.
     */
    override fun onNothingSelected(p0: AdapterView<*>?) {
        activity.binding.tvAvailableBalance.setText("")

    }
}
