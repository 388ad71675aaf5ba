package com.brivatro.retailer.ui.fragment

import com.brivatro.retailer.data.model.Mandate
import com.brivatro.retailer.data.model.Transaction

private fun Transaction.row() = "$name  ${mobile.orEmpty()}\n$type ₹$amount  ${remark.orEmpty()}\n$created_at"

/** The wallet (license) history. */
class TransactionAdapter(items: List<Transaction>) : HistoryListAdapter<Transaction>(items) {
    override fun text(item: Transaction) = item.row()
    override fun date(item: Transaction) = item.created_at
}

/** The upcoming EMIs; setMode(0) keeps the credits, setMode(1) the debits. */
class UpcomingEmiAdapter(items: List<Transaction>) : HistoryListAdapter<Transaction>(items) {
    override fun text(item: Transaction) = item.row()
    override fun date(item: Transaction) = item.created_at

    fun setMode(mode: Int) = setListAndNotify(originalItems.filter { it.type == if (mode == 0) "Credit" else "Debit" })
}

/** The e-NACH mandates; a tap hands the mandate to onClick. */
class EnachHistoryAdapter(items: List<Mandate>, var onClick: ((Any?) -> Unit)? = null) : HistoryListAdapter<Mandate>(items) {
    override fun text(item: Mandate) = "${item.consumer_id}  ${item.enachMandateId}\n${item.timestamp}"
    override fun date(item: Mandate) = item.timestamp
    override fun onItemClick(item: Mandate) { onClick?.invoke(item) }
}
