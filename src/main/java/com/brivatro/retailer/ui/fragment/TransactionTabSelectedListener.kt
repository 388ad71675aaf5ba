/*
 * On each tab selection, clears the search text, sets whether the search box and the type label
 * are visible, then calls that tab's loader. Tab 0 hides search and shows the type label, while
 * tabs 1 and 2 show search with different hints. A null tab or a position above 2 only clears the
 * text.
 */
package com.brivatro.retailer.ui.fragment

import android.view.View
import com.google.android.material.tabs.TabLayout

/** Switches the list shown in [TransactionFragment] when a tab is selected. */
class TransactionTabSelectedListener(
    val fragment: TransactionFragment,
) : TabLayout.OnTabSelectedListener {
    override fun onTabSelected(tab: TabLayout.Tab?) {
        // The search text is cleared first, so a query from the previous tab does not carry over.
        fragment.binding.etSearch.setText("")
        when(tab?.position) {
            0 -> {
                fragment.binding.transactionSearch.visibility = View.GONE
                fragment.binding.typeText.visibility = View.VISIBLE
                fragment.loadTransactions()
            }
            1 -> {
                fragment.binding.transactionSearch.visibility = View.VISIBLE
                fragment.binding.typeText.visibility = View.GONE
                fragment.binding.etSearch.setHint("Customer Name")
                fragment.loadWalletHistory()
            }
            2 -> {
                fragment.binding.transactionSearch.visibility = View.VISIBLE
                fragment.binding.typeText.visibility = View.GONE
                fragment.binding.etSearch.setHint("Customer Name/Mobile Number")
                fragment.loadEnachHistory()
            }
        }
    }
    /**
     * Leaving a tab needs no cleanup, because the next selection resets the shared views.
     */
    override fun onTabUnselected(tab: TabLayout.Tab?) {}

    /**
     * Tapping the current tab again does not reload its list.
     */
    override fun onTabReselected(tab: TabLayout.Tab?) {}
}
