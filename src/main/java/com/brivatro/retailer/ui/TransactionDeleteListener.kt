package com.brivatro.retailer.ui

import android.content.DialogInterface
import androidx.lifecycle.lifecycleScope
import com.brivatro.retailer.utils.PairedDevicesManager.PairedDevice
import kotlinx.coroutines.launch

/**
 * Confirms an action. Kind 0: connects in turn to each paired device of second, on MainPairingActivity first;
 * kind 5: deletes the loan payment whose id is second, on ViewLoanActivity first.
 */
class TransactionDeleteListener(private val kind: Int, private val first: Any, private val second: Any) : DialogInterface.OnClickListener {
    @Suppress("UNCHECKED_CAST")
    override fun onClick(dialog: DialogInterface, which: Int) {
        if (kind == 0) (first as MainPairingActivity).run { lifecycleScope.launch { (second as List<PairedDevice>).forEach { connectPairedDevice(it) } } }
        if (kind == 5) (first as ViewLoanActivity).deleteTransaction(second as String)
    }
}
