/*
 * Tests eNACH mandate creation and status checks. It covers the device mandate fragment, the
 * direct-mandate activity and the mandate details screen. A created mandate starts
 * CheckEnachStatusActivity for a result. authoriseAndCheck runs that screen: it requests the bank
 * link, presses Check and returns the result intent, which the test hands back to the starting
 * activity with receiveResult. The backend's mandates list holds what each screen sent, so the
 * tests read the fields it stored. One test sets a time zone west of UTC to check that the picked
 * start date keeps its calendar day.
 */
package com.brivatro.retailer

import android.app.Activity
import android.content.Intent
import android.view.View
import android.view.ViewGroup
import android.widget.GridView
import android.widget.Button
import android.widget.TextView
import androidx.appcompat.app.AlertDialog
import androidx.fragment.app.DialogFragment
import androidx.recyclerview.widget.RecyclerView
import com.bds.retailer.R
import com.brivatro.retailer.ui.CheckEnachStatusActivity
import com.brivatro.retailer.ui.DirectMandateActivity
import com.brivatro.retailer.ui.MandateDetailsActivity
import com.brivatro.retailer.ui.fragment.CreateEnachFragment
import com.brivatro.retailer.utils.UserSession
import java.net.URL
import java.text.SimpleDateFormat
import java.util.Locale
import java.util.TimeZone
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Rule
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowDialog
import org.robolectric.shadows.ShadowToast
import stub.StubData

@RunWith(RobolectricTestRunner::class)
class KycMandateTest {
    @get:Rule
    val backend = StubBackend()

    /**
     * Every device-mandate test uses this fragment for device 501 with the same customer details.
     */
    private fun deviceMandateScreen() = CreateEnachFragment("501", "356938035643809", "Meena", "meena@example.com", "9988776655", false, "false", "1500", true)

    /** The status screen as the app starts it; the customer authorises at the bank link, then Check. */
    private fun authoriseAndCheck(started: Intent): Intent {
        assertEquals(CheckEnachStatusActivity::class.java.name, started.component?.className)
        // The status activity is built from the intent the app started, so it receives the
        // bank_url and ids the app put there.
        val status = Robolectric.buildActivity(CheckEnachStatusActivity::class.java, started).setup().get()
        // The bank link is requested before Check is pressed, so the status the screen reads
        // afterwards follows that request.
        URL(started.getStringExtra("bank_url")).readText()
        status.findViewById<Button>(R.id.btnCheckStatus)!!.performClick()
        waitUntil { status.isFinishing }
        // This is the result the status screen set before finishing; it is what the caller then
        // hands to receiveResult.
        return shadowOf(status).resultIntent
    }

    @Test
    fun aDeviceMandateIsCreatedThenItsStatusChecked() {
        val screen = deviceMandateScreen()
        backend.data.signInAs("101") // a device's mandate names no retailer: the token tells
        val main = mainWith(screen)
        screen.binding.etPurpose.setText("Phone EMI")
        screen.binding.etFrequency.performClick()
        // The frequency chooser is an AlertDialog; its third entry (position 2) is what stores the
        // frequency code "MNTH" checked below.
        waitUntil { ShadowDialog.getLatestDialog() is AlertDialog }
        (ShadowDialog.getLatestDialog() as AlertDialog).listView.performItemClick(null, 2, 2)
        screen.binding.tvSkip.performClick()
        // peek leaves the started intent in place; nextStartedActivityForResult then consumes it
        // to read its extras.
        waitUntil { shadowOf(main).peekNextStartedActivityForResult() != null }
        val started = shadowOf(main).nextStartedActivityForResult.intent
        assertEquals("501", started.getStringExtra("deviceId"))
        assertEquals("MNTH", backend.data.mandates.last().fields["frequencyCode"])
        // The status result goes back to the main activity as the answer to its own request, which
        // leads to the status dialog checked next.
        shadowOf(main).receiveResult(started, Activity.RESULT_OK, authoriseAndCheck(started))
        assertEquals("E-MANDATE status is :- ACTIVE", ShadowDialog.getLatestDialog().findViewById<TextView>(R.id.alert_msg_txt)!!.text.toString())
    }

    @Test
    fun aRetailerWithoutApprovedEnachKycIsWarned() {
        // Retailer 102's KYC is only "Initiated", so the screen warns as soon as it opens.
        mainWith(deviceMandateScreen(), "102")
        waitUntil { ShadowDialog.getLatestDialog()?.isShowing == true }
        assertEquals("Enach KYC (Initiated)", ShadowDialog.getLatestDialog().findViewById<TextView>(R.id.alert_msg_txt)!!.text.toString())
    }

    @Test
    fun aDeviceGetsOneMandateOnly() {
        // A mandate is seeded for device 501 first, so the second request must be refused and the
        // count must stay at one.
        backend.data.mandates += StubData.Mandate(1, "501", mapOf("nameOfCustomer" to "Meena"))
        val screen = deviceMandateScreen()
        mainWith(screen)
        screen.binding.etPurpose.setText("Phone EMI")
        screen.binding.etFrequency.performClick()
        waitUntil { ShadowDialog.getLatestDialog() is AlertDialog }
        (ShadowDialog.getLatestDialog() as AlertDialog).listView.performItemClick(null, 0, 0)
        screen.binding.tvSkip.performClick()
        waitUntil { ShadowToast.showedToast("This device already has a mandate") }
        assertEquals(1, backend.data.mandates.count { it.deviceId == "501" })
    }

    @Test
    fun aStartDatePickedWestOfUtcIsTheDayPicked() {
        // The default time zone is shared by the whole JVM, so the old zone is kept and restored
        // in finally for later tests.
        val zone = TimeZone.getDefault()
        TimeZone.setDefault(TimeZone.getTimeZone("America/New_York"))
        try {
            val screen = deviceMandateScreen()
            mainWith(screen)
            screen.binding.btnAddEnach.performClick()
            screen.binding.etStartDate.performClick()
            // The material date picker shows as a dialog fragment tagged "DatePicker" in the
            // screen's child fragment manager.
            waitUntil { (screen.childFragmentManager.findFragmentByTag("DatePicker") as DialogFragment?)?.dialog?.isShowing == true }
            val root = (screen.childFragmentManager.findFragmentByTag("DatePicker") as DialogFragment).requireDialog().window!!.decorView
            // Laying out the dialog's decor view makes the calendar create its grids, so their
            // adapters can be searched.
            root.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY), View.MeasureSpec.makeMeasureSpec(1920, View.MeasureSpec.EXACTLY))
            root.layout(0, 0, 1080, 1920)
            // grids walks the view tree depth-first and collects every GridView, including the
            // weekday-name grid.
            fun grids(v: View): List<GridView> = listOfNotNull(v as? GridView) + ((v as? ViewGroup)?.let { g -> (0 until g.childCount).flatMap { grids(g.getChildAt(it)) } } ?: emptyList())
            val month = grids(root).first { g -> (0 until g.adapter.count).any { g.adapter.getItem(it) is Long } } // the days, not their names
            // The material picker's day items are UTC-midnight millis, so they are formatted in
            // UTC to read their calendar date.
            val utc = SimpleDateFormat("yyyy-MM-dd", Locale.US).apply { timeZone = TimeZone.getTimeZone("UTC") }
            val day = (0 until month.adapter.count).first { (month.adapter.getItem(it) as Long?)?.let { ms -> utc.format(ms).endsWith("-15") } == true }
            month.performItemClick(null, day, day.toLong())
            root.findViewById<Button>(com.google.android.material.R.id.confirm_button)!!.performClick()
            // The 15th at 00:00 UTC is the evening of the 14th in New York, so the field must show
            // the UTC date, not the local one.
            assertEquals(utc.format(month.adapter.getItem(day) as Long), screen.binding.etStartDate.text.toString())
        } finally {
            TimeZone.setDefault(zone)
        }
    }

    /** The direct-mandate screen as the home menu opens it, with a bill of 10000 less 2000 down at 12% plus 150 in fees. */
    private fun directMandateWithBill(): DirectMandateActivity {
        // The activity is started as from the home menu, without sign-in, so the user id is set in
        // the session directly.
        UserSession.USER_ID = "101"
        val screen = Robolectric.buildActivity(DirectMandateActivity::class.java).setup().get()
        with(screen.binding) {
            btnStart.performClick()
            for ((field, text) in listOf(etAmount to "10000", etDownPayment to "2000", etInterestRate to "12", etProcessingFee to "100",
                    etOtherCharges to "50", etMobile to "9988776655", etCustomerName to "Meena", etEmail to "meena@example.com",
                    etPurpose to "Fridge", etBillDetails to "Bill 77")) field.setText(text)
            btnContinue.performClick()
            // 10000 less 2000 down leaves 8000; at 12% that is 8960, and 100 + 50 in fees gives
            // the 9110.0 shown.
            assertEquals("₹9110.0 • Meena", tvSummaryAmount.text.toString())
        }
        return screen
    }

    @Test
    fun aDirectMandateIsCreatedAndItsStatusFollowed() {
        val screen = directMandateWithBill()
        with(screen.binding) {
            rbOneTime.performClick()
            assertEquals(View.VISIBLE, layoutOneTime.visibility)
            // The one-time option shows its own collection-date field, which takes the date as
            // text.
            etCollectionDateOneTime.setText("2030-01-05")
            btnSubmit.performClick()
        }
        waitUntil { shadowOf(screen).peekNextStartedActivityForResult() != null }
        val started = shadowOf(screen).nextStartedActivityForResult.intent
        val mandate = backend.data.mandates.last()
        // The status screen is started with the stored mandate's consumer id as its mandateId
        // extra.
        assertEquals(mandate.consumerId, started.getStringExtra("mandateId"))
        assertEquals("9110.0" to "215.0", mandate.fields["emiAmount"] to mandate.fields["charges"])
        shadowOf(screen).receiveResult(started, Activity.RESULT_OK, authoriseAndCheck(started))
        val alert = ShadowDialog.getLatestDialog() as AlertDialog
        assertEquals("E-MANDATE status is :- ACTIVE", alert.findViewById<TextView>(android.R.id.message)!!.text.toString())
        // Pressing OK on the ACTIVE status alert finishes the direct-mandate screen.
        alert.getButton(AlertDialog.BUTTON_POSITIVE).performClick()
        waitUntil { screen.isFinishing }
    }

    @Test
    fun instalmentsCarryThePickedAmountAndCount() {
        val screen = directMandateWithBill()
        with(screen.binding) {
            rbInstallment.performClick()
            etFrequency.performClick()
                waitUntil { ShadowDialog.getLatestDialog() is AlertDialog }
            (ShadowDialog.getLatestDialog() as AlertDialog).listView.performItemClick(null, 2, 2)
            etInstallments.performClick()
            val list = ShadowDialog.getLatestDialog().findViewById<RecyclerView>(R.id.rvInstallments)!!
            // The list is measured and laid out so it binds view holders; the holder at position 1
            // is the option that gives 3 instalments.
            list.measure(0, 0)
            list.layout(0, 0, 400, 1000)
            list.findViewHolderForAdapterPosition(1)!!.itemView.performClick()
            assertEquals("3", etInstallments.text.toString())
            etCollectionDateInstallment.setText("2030-02-01")
            btnSubmit.performClick()
        }
        waitUntil { backend.data.mandates.size > 2 } // after the two seeded ones
        val fields = backend.data.mandates.last().fields
        // 9110 over 3 instalments is 3036.67, and the stored amount is 3037.0, that value rounded
        // up.
        assertEquals(listOf("3037.0", "3", "MNTH"), listOf(fields["emiAmount"], fields["totalInstallments"], fields["frequencyCode"]))
    }

    @Test
    fun aMandateIsViewedGivenANewLinkAndChecked() {
        // The seeded mandate has no device id, and its fields give the details screen the customer
        // name and amount.
        val mandate = StubData.Mandate(1, null, mapOf("nameOfCustomer" to "Meena", "emiAmount" to "9110.0")).also { backend.data.mandates += it }
        val intent = Intent().putExtra("customerid", mandate.consumerId).putExtra("enachMandateId", "1")
        val screen = Robolectric.buildActivity(MandateDetailsActivity::class.java, intent).setup().get()
        val details = screen.findViewById<TextView>(R.id.tvMandateDetails)!!
        waitUntil { "mandate_status: PENDING" in details.text }
        // Regenerating replaces the bank link with a new one, which the details then show as
        // link=2.
        screen.findViewById<Button>(R.id.btnRegenerate)!!.performClick()
        waitUntil { "link=2" in details.text }
        // Authorising with the new link=2 changes the status to ACTIVE at the next check.
        URL("${backend.server.url}api/enachAuthorise?consumer_id=${mandate.consumerId}&link=2").readText()
        screen.findViewById<Button>(R.id.btnCheckStatus)!!.performClick()
        waitUntil { "mandate_status: ACTIVE" in details.text }
        assertTrue(ShadowToast.showedToast("ACTIVE"))
        // Once the mandate is active, regenerating is refused with a toast.
        screen.findViewById<Button>(R.id.btnRegenerate)!!.performClick()
        waitUntil { ShadowToast.showedToast("The mandate is active") }
        screen.findViewById<Button>(R.id.btnClose)!!.performClick()
        assertTrue(screen.isFinishing)
    }
}
