/*
 * Robolectric tests for the dashboard and the screens it leads to: sale summary, recent
 * activations, customer support, B2B, insurance and notifications. The session is retailer 101,
 * "Asha Traders". Each test builds an activity, waits for its stub-backed content to load, then
 * checks the values shown or the intents that taps start. The dashboard test also checks that
 * logging out clears the session and returns to the login screen.
 */
package com.brivatro.retailer

import android.content.DialogInterface
import android.content.Intent
import android.widget.LinearLayout
import android.widget.TextView
import androidx.appcompat.app.AlertDialog
import androidx.recyclerview.widget.RecyclerView
import com.brivatro.retailer.ui.B2BActivity
import com.brivatro.retailer.ui.CustomerSupportActivity
import com.brivatro.retailer.ui.InsuranceListActivity
import com.brivatro.retailer.ui.LoginActivity
import com.brivatro.retailer.ui.MainActivity
import com.brivatro.retailer.ui.MultiDashboardActivity
import com.brivatro.retailer.ui.RecentActivationActivity
import com.brivatro.retailer.ui.SaleSummaryActivity
import com.brivatro.retailer.ui.fragment.UpcomingEmiAdapter
import com.brivatro.retailer.ui.login.NotificationActivity
import com.brivatro.retailer.utils.UserSession
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Rule
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowDialog

@RunWith(RobolectricTestRunner::class)
class DashScreensTest {
    @get:Rule
    val backend = StubBackend()

    @Before
    fun signIn() {
        UserSession.USER_ID = "101"
        UserSession.USER_NAME = "Asha Traders"
        UserSession.loggedIn = true
    }

    @Test
    fun theDashboardGreetsLoadsAndOpensEachCardAndLogsOut() {
        val dash = Robolectric.buildActivity(MultiDashboardActivity::class.java).setup().get()
        val b = dash.binding
        assertEquals("Hello, Asha Traders", b.tvGreeting.text.toString())
        // One slider banner plus a loaded support number show that both of the dashboard's fetches
        // have returned.
        waitUntil { b.imageSlider.sliderAdapter?.count == 1 && dash.supportNumber != null }
        val opened = listOf(b.cardInsurance to InsuranceListActivity::class.java, b.cardRecharge to NotificationActivity::class.java,
            b.cardB2b to B2BActivity::class.java)
        // Each card is checked right after its click; nextStartedActivity pops the intent, so each
        // check sees only that card's start.
        for ((card, screen) in opened) {
            card.performClick()
            assertEquals(screen.name, shadowOf(dash).nextStartedActivity.component?.className)
        }
        b.ivSupport.performClick()
        // The support icon opens a dialog showing the fetched number.
        assertEquals("9000011111", ShadowDialog.getLatestDialog().findViewById<TextView>(com.bds.retailer.R.id.tvNumber)!!.text.toString())
        // The power icon asks for confirmation; its positive button logs out, clearing loggedIn
        // and starting LoginActivity.
        b.ivPower.performClick()
        (ShadowDialog.getLatestDialog() as AlertDialog).getButton(DialogInterface.BUTTON_POSITIVE).performClick()
        waitUntil { !UserSession.loggedIn }
        assertEquals(LoginActivity::class.java.name, shadowOf(dash).nextStartedActivity.component?.className)
    }

    @Test
    fun saleSummaryAndRecentActivationsShowTheStubsFiguresAndDevices() {
        val sales = Robolectric.buildActivity(SaleSummaryActivity::class.java).setup().get().binding
        waitUntil { sales.totalSalesText.text.isNotEmpty() }
        // Expected figures: two EMI devices, 36000 in total sales, 28000 financed and 8000 down
        // payment, with 28000 + 8000 = 36000.
        assertEquals(listOf("2", "36000", "28000", "8000"), listOf(sales.emiDeviceCountText, sales.totalSalesText,
            sales.totalFinanceText, sales.totalDpText).map { it.text.toString() })
        val recent = Robolectric.buildActivity(RecentActivationActivity::class.java).setup().get().binding
        waitUntil { recent.recyclerView.adapter != null }
        // One row for each device the stub lists for retailer 101.
        assertEquals(backend.data.devicesOf("101").size, recent.recyclerView.adapter!!.itemCount)
    }

    @Test
    fun customerSupportListsTheNumbersWithCallAndWhatsAppAndTheLinks() {
        val support = Robolectric.buildActivity(CustomerSupportActivity::class.java).setup().get()
        val b = support.binding
        // Two rows, one per number; each row is a LinearLayout whose children are the number, a
        // call control and a WhatsApp control.
        waitUntil { b.supportNumberContainer.childCount == 2 }
        assertEquals("https://video.example/old", b.oldInstallationLink.text.toString())
        assertEquals("https://video.example/new", b.newInstallationLink.text.toString())
        val second = b.supportNumberContainer.getChildAt(1) as LinearLayout
        assertEquals("+919000022222", (second.getChildAt(0) as TextView).text.toString())
        (b.supportNumberContainer.getChildAt(0) as LinearLayout).getChildAt(1).performClick()
        // Child 1 of the first row is its call control, which starts a tel: intent for that
        // number.
        assertEquals("tel:9000011111", shadowOf(support).nextStartedActivity.dataString)
        // Child 2 is the WhatsApp control: a wa.me link with the leading plus removed, aimed at
        // the WhatsApp package.
        second.getChildAt(2).performClick()
        val chat = shadowOf(support).nextStartedActivity
        assertEquals("https://wa.me/919000022222" to "com.whatsapp", chat.dataString to chat.`package`)
    }

    @Test
    fun b2bAndInsuranceShowTheirBannersAndProducts() {
        val b2b = Robolectric.buildActivity(B2BActivity::class.java).setup().get().binding
        waitUntil { b2b.sliderView.sliderAdapter != null && b2b.productList.adapter != null }
        // Expected: one banner and two products.
        assertEquals(1 to 2, b2b.sliderView.sliderAdapter.count to b2b.productList.adapter!!.itemCount)
        val dash = Robolectric.buildActivity(MultiDashboardActivity::class.java).setup().get()
        dash.binding.cardInsurance.performClick()
        val intent: Intent = shadowOf(dash).nextStartedActivity
        // The insurance card passes the type extra "6" to the list screen.
        assertEquals("6", intent.getStringExtra("type"))
        // The list screen is built from the dashboard's intent, so it receives the same type.
        val insurance = Robolectric.buildActivity(InsuranceListActivity::class.java, intent).setup().get().binding
        waitUntil { insurance.imageSlider.sliderAdapter != null && insurance.rvProducts.adapter != null }
        assertEquals(1 to 2, insurance.imageSlider.sliderAdapter.count to insurance.rvProducts.adapter!!.itemCount)
    }

    @Test
    fun theDashboardOpensFromItsLauncherEntryAndItsEmiTrackerCardOpensTheMainScreen() {
        val app = RuntimeEnvironment.getApplication()
        // A launcher query for this package must include the dashboard.
        val launcher = Intent(Intent.ACTION_MAIN).addCategory(Intent.CATEGORY_LAUNCHER).setPackage(app.packageName)
        val entry = app.packageManager.queryIntentActivities(launcher, 0).map { it.activityInfo.name }
        assertTrue(MultiDashboardActivity::class.java.name in entry)
        // The dashboard is built from the launcher intent aimed at itself.
        val dash = Robolectric.buildActivity(MultiDashboardActivity::class.java, launcher.setClassName(app, MultiDashboardActivity::class.java.name)).setup().get()
        dash.binding.cardEmiTracker.performClick()
        assertEquals(MainActivity::class.java.name, shadowOf(dash).nextStartedActivity.component?.className)
    }

    @Test
    fun notificationsListTheRetailersUpcomingEmis() {
        val dash = Robolectric.buildActivity(MultiDashboardActivity::class.java).setup().get()
        dash.binding.cardRecharge.performClick()
        val notifications = Robolectric.buildActivity(NotificationActivity::class.java, shadowOf(dash).nextStartedActivity).setup().get()
        val list = notifications.findViewById<RecyclerView>(com.bds.retailer.R.id.recyclerView)!!
        // Six rows, the same count the account test expects for retailer 101's upcoming EMIs.
        waitUntil { (list.adapter as? UpcomingEmiAdapter)?.itemCount == 6 }
    }
}
