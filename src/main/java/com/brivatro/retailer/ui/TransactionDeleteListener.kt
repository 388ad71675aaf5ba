package com.brivatro.retailer.ui

import android.content.DialogInterface

/** Confirms a delete; kind 5: the loan payment whose id is second, on ViewLoanActivity first. */
class TransactionDeleteListener(private val kind: Int, private val first: Any, private val second: Any) : DialogInterface.OnClickListener {
    override fun onClick(dialog: DialogInterface, which: Int) {
        if (kind == 5) (first as ViewLoanActivity).deleteTransaction(second as String)
    }
}
