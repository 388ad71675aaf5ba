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
        val picker = latestDialog() as DatePickerDialog
        picker.updateDate(year, month - 1, day)
        picker.getButton(DialogInterface.BUTTON_POSITIVE).performClick()
        idle()
    }

    @Test
    fun theThreeTabsLoadAndSearchAndDatesFilterTheList() {
        val t = openTransactions(signedInMain(backend.data))
        val list = t.binding.recyclerView
        waitUntil { (list.adapter as? TransactionAdapter)?.itemCount == 3 }
        t.binding.tabLayout.getTabAt(1)!!.select()
        waitUntil { (list.adapter as? UpcomingEmiAdapter)?.itemCount == 6 }
        t.binding.etSearch.setText("meena")
        assertEquals(4, list.adapter!!.itemCount)
        t.binding.tabLayout.getTabAt(2)!!.select()
        waitUntil { (list.adapter as? EnachHistoryAdapter)?.itemCount == 2 }
        assertEquals("9002", t.enachHistoryAdapter.originalItems[0].enachMandateId)
        t.binding.btnFilter.performClick()
        pick(2024, 5, 10)
        pick(2024, 5, 31)
        assertEquals(1, list.adapter!!.itemCount)
    }

    @Test
    fun aCancelledDatePickerRestoresTheWholeList() {
        val t = openTransactions(signedInMain(backend.data))
        waitUntil { t.binding.recyclerView.adapter?.itemCount == 3 }
        t.binding.btnFilter.performClick()
        pick(2024, 5, 2)
        pick(2024, 5, 2)
        assertEquals(1, t.transactionAdapter.itemCount)
        t.binding.btnFilter.performClick()
        latestDialog()!!.cancel()
        idle()
        assertEquals(3, t.transactionAdapter.itemCount)
    }

    @Test
    fun searchAndFilterWaitForATabsList() {
        val t = openTransactions(signedInMain(backend.data))
        waitUntil { (t.binding.recyclerView.adapter as? TransactionAdapter)?.itemCount == 3 }
        backend.server.stop()
        t.binding.tabLayout.getTabAt(1)!!.select()
        t.binding.etSearch.setText("meena")
        waitUntil { t.binding.progressBar.visibility == View.GONE }
        t.binding.btnFilter.performClick()
        assertNull(latestDialog())
    }

    @Test
    fun aMandateRowOfTheEnachHistoryOpensItsDetails() {
        val main = signedInMain(backend.data)
        val t = openTransactions(main)
        val list = t.binding.recyclerView
        waitUntil { (list.adapter as? TransactionAdapter)?.itemCount == 3 }
        t.binding.tabLayout.getTabAt(2)!!.select()
        waitUntil { (list.adapter as? EnachHistoryAdapter)?.itemCount == 2 }
        list.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY), View.MeasureSpec.makeMeasureSpec(1000, View.MeasureSpec.EXACTLY))
        list.layout(0, 0, 1080, 1000)
        list.getChildAt(0).performClick()
        val started = shadowOf(main).nextStartedActivity
        assertEquals(MandateDetailsActivity::class.java.name to "9002", started.component?.className to started.getStringExtra("enachMandateId"))
        val details = Robolectric.buildActivity(MandateDetailsActivity::class.java, started).setup().get()
        waitUntil { "nameOfCustomer: Kiran Joshi" in details.findViewById<TextView>(R.id.tvMandateDetails)!!.text }
    }
}
