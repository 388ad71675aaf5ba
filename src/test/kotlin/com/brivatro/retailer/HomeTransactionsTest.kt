/*
 * Tests the transaction-history screen opened from the home. The screen has three tabs:
 * transactions, upcoming EMIs and eNACH history. Each tab swaps in its own adapter on the same
 * RecyclerView, so the tests wait on the adapter's type and item count. The search field and the
 * date filter narrow whichever list is showing. The date filter opens two date pickers in turn,
 * answered by pick. One test stops the server to check that search and filter do nothing on a tab
 * whose list never loaded.
 */
package com.brivatro.retailer

import android.app.DatePickerDialog
import android.content.DialogInterface
import android.view.View
import android.widget.TextView
import com.bds.retailer.R
import com.brivatro.retailer.ui.MainActivity
import com.brivatro.retailer.ui.MandateDetailsActivity
import com.brivatro.retailer.ui.fragment.EnachHistoryAdapter
import com.brivatro.retailer.ui.fragment.TransactionAdapter
import com.brivatro.retailer.ui.fragment.TransactionFragment
import com.brivatro.retailer.ui.fragment.UpcomingEmiAdapter
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNull
import org.junit.Rule
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf

@RunWith(RobolectricTestRunner::class)
class HomeTransactionsTest {
    @get:Rule
    val backend = StubBackend()

    private fun openTransactions(main: MainActivity): TransactionFragment {
        home(main).binding.transactionHistory.performClick()
        return shown(main) as TransactionFragment
    }

    private fun pick(year: Int, month: Int, day: Int) {
        // DatePickerDialog months are zero-based, so pick takes a calendar month and subtracts
        // one; confirming goes through the main looper, hence idle.
        val picker = latestDialog() as DatePickerDialog
        picker.updateDate(year, month - 1, day)
        picker.getButton(DialogInterface.BUTTON_POSITIVE).performClick()
        idle()
    }

    @Test
    fun theThreeTabsLoadAndSearchAndDatesFilterTheList() {
        val transactions = openTransactions(signedInMain(backend.data))
        val list = transactions.binding.recyclerView
        waitUntil { (list.adapter as? TransactionAdapter)?.itemCount == 3 }
        transactions.binding.tabLayout.getTabAt(1)!!.select()
        // Tab 1 replaces the adapter, so the test waits until the upcoming-EMI adapter is in place
        // with its six rows.
        waitUntil { (list.adapter as? UpcomingEmiAdapter)?.itemCount == 6 }
        transactions.binding.etSearch.setText("meena")
        // The search narrows the list at once, with no new request, so there is no wait here.
        assertEquals(4, list.adapter!!.itemCount)
        transactions.binding.tabLayout.getTabAt(2)!!.select()
        waitUntil { (list.adapter as? EnachHistoryAdapter)?.itemCount == 2 }
        // The eNACH history's first original item is mandate 9002.
        assertEquals("9002", transactions.enachHistoryAdapter.originalItems[0].enachMandateId)
        // The filter asks for two dates in turn, 10 and 31 May 2024, and only one history row
        // falls in that range.
        transactions.binding.btnFilter.performClick()
        pick(2024, 5, 10)
        pick(2024, 5, 31)
        assertEquals(1, list.adapter!!.itemCount)
    }

    @Test
    fun aCancelledDatePickerRestoresTheWholeList() {
        val transactions = openTransactions(signedInMain(backend.data))
        waitUntil { transactions.binding.recyclerView.adapter?.itemCount == 3 }
        transactions.binding.btnFilter.performClick()
        // Picking 2 May 2024 as both start and end leaves one transaction.
        pick(2024, 5, 2)
        pick(2024, 5, 2)
        assertEquals(1, transactions.transactionAdapter.itemCount)
        transactions.binding.btnFilter.performClick()
        // Cancelling the picker removes the date filter, so the full three rows come back.
        latestDialog()!!.cancel()
        idle()
        assertEquals(3, transactions.transactionAdapter.itemCount)
    }

    @Test
    fun searchAndFilterWaitForATabsList() {
        val transactions = openTransactions(signedInMain(backend.data))
        waitUntil { (transactions.binding.recyclerView.adapter as? TransactionAdapter)?.itemCount == 3 }
        // The first tab has loaded; with the server stopped, tab 1's request fails and leaves that
        // tab without a list.
        backend.server.stop()
        transactions.binding.tabLayout.getTabAt(1)!!.select()
        transactions.binding.etSearch.setText("meena")
        waitUntil { transactions.binding.progressBar.visibility == View.GONE }
        transactions.binding.btnFilter.performClick()
        // With no list loaded, the filter button opens no date picker.
        assertNull(latestDialog())
    }

    @Test
    fun aMandateRowOfTheEnachHistoryOpensItsDetails() {
        val main = signedInMain(backend.data)
        val transactions = openTransactions(main)
        val list = transactions.binding.recyclerView
        waitUntil { (list.adapter as? TransactionAdapter)?.itemCount == 3 }
        transactions.binding.tabLayout.getTabAt(2)!!.select()
        waitUntil { (list.adapter as? EnachHistoryAdapter)?.itemCount == 2 }
        // The list is measured and laid out so the RecyclerView creates its rows; without this,
        // getChildAt(0) is null.
        list.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY), View.MeasureSpec.makeMeasureSpec(1000, View.MeasureSpec.EXACTLY))
        list.layout(0, 0, 1080, 1000)
        list.getChildAt(0).performClick()
        val started = shadowOf(main).nextStartedActivity
        // The first history row starts the details screen with its mandate id, 9002.
        assertEquals(MandateDetailsActivity::class.java.name to "9002", started.component?.className to started.getStringExtra("enachMandateId"))
        // The details screen is built from the very intent the row started, so it receives the
        // same extras the app passed.
        val details = Robolectric.buildActivity(MandateDetailsActivity::class.java, started).setup().get()
        waitUntil { "nameOfCustomer: Kiran Joshi" in details.findViewById<TextView>(R.id.tvMandateDetails)!!.text }
    }
}
