/*
 * Tests the home dashboard that MainActivity shows after sign-in. Each test signs a seeded
 * retailer in through the backend rule, drives the home fragment's views and waits for the values
 * loaded from the backend. The tests then check the shown text, the fragments opened in the frame
 * container or the activities started. Some tests change the seeded data or the UserSession flags
 * before or during a run, and one stops the server to see how the app handles a failed request.
 * The open helper restores the home after each fragment, so one test can walk through many views
 * in a loop.
 */
package com.brivatro.retailer

import android.content.Context
import android.content.DialogInterface
import android.content.Intent
import android.view.View
import android.widget.Button
import android.widget.FrameLayout
import android.widget.RadioButton
import androidx.appcompat.app.AlertDialog
import com.bds.retailer.R
import androidx.fragment.app.Fragment
import androidx.recyclerview.widget.RecyclerView
import com.brivatro.retailer.ui.*
import com.brivatro.retailer.ui.fragment.*
import com.brivatro.retailer.ui.login.NotificationActivity
import com.brivatro.retailer.utils.DialogUtils
import com.brivatro.retailer.utils.UserSession
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Rule
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowToast
import java.util.Locale

@RunWith(RobolectricTestRunner::class)
class HomeScreenTest {
    @get:Rule
    val backend = StubBackend()

    @Test
    fun theDashboardLoadsAfterLogin() {
        val main = signedInMain(backend.data)
        val b = home(main).binding
        // Wallet, total-device and balance figures all come from the backend for retailer 101, so
        // the test waits until all three have arrived.
        waitUntil { b.tvWalletCount.text.toString() == "68.00" && b.tvTotalCount.text.toString() == "(3)" && b.totalWalletBalance.text.toString() == "68" }
        waitUntil { b.bannerSlider.sliderAdapter?.count == 2 && b.userNameShown.text.toString() == "Asha Traders" }
        // The name shows first from the session; the wallet flag comes with the profile.
        waitUntil { UserSession.WALLET_ENABLED }
        assertEquals("(2)", b.tvActiveUsers.text.toString())
        assertEquals("1", b.tvLockedCount.text.toString())
        // For retailer 101 the seeded KYC state shows as "Approved", and the status icon must use
        // the verified drawable.
        waitUntil { home(main).enachKycLabel == "Enach KYC (Approved)" }
        assertEquals(R.drawable.ic_enach_verified, shadowOf(b.enachStatusIcon.drawable).createdFromResId)
    }

    /**
     * The chart must hold eight bars in this exact order, and their heights must match retailer
     * 102's single device.
     */
    @Test
    fun theStatusChartShowsEachCount() {
        // Retailer 102's one device is inactive: installed, but not active.
        val b = home(signedInMain(backend.data, "102")).binding
        waitUntil { b.barChart.data != null }
        // The entries are compared in order, so a change in the order of the bars fails this
        // assertion even when every count is right.
        assertEquals(listOf(0f, 0f, 1f, 0f, 1f, 1f, 0f, 1f), b.barChart.data.dataSet.entries.map { it.y })
    }

    @Test
    fun theSalesTabShowsTheSummaryAndTheDevicesTabTheRetailersDevices() {
        val b = home(signedInMain(backend.data)).binding
        b.btnSalesSummary.performClick()
        // The sales figures load after the tab is clicked, so the test waits on the total before
        // reading the other fields.
        waitUntil { b.tvSale.text.toString() == "36000" }
        assertEquals(listOf("8000", "2", "8"), listOf(b.tvTotalDownPayment, b.tvLoanCount, b.tvEmiCount).map { it.text.toString() })
        assertEquals(listOf("2", "36000", "28000", "8000"), listOf(b.emiDeviceCount, b.totalSales, b.totalFinanceValue, b.totalDp).map { it.text.toString() })
        b.btnRecentActivations.performClick()
        waitUntil { b.recyclerRecentActivations.adapter?.itemCount == 3 }
        // Switching to the devices tab hides the sales card, and its list shows three devices.
        assertEquals(View.GONE, b.scSales.visibility)
    }

    @Test
    fun eachEnrolmentQrShowsItsLinkFromTheSettings() {
        val b = home(signedInMain(backend.data)).binding
        // Each triple holds a QR button, the word used in the dialog title ("<word> QR") and the
        // settings key whose URL the dialog's image must carry as its content description.
        val qrs = listOf(Triple(b.btnNewQR, "New", "newQrCodeUrl"), Triple(b.btnOldQR, "Old", "oldQrCodeUrl"),
            Triple(b.btnLiteQR, "Lite", "newLiteQrCodeUrl"), Triple(b.btnDiagnosticDeviceQR, "Diagnostic Device", "deviceQcUrl"))
        for ((button, title, key) in qrs) {
            button.performClick()
            // Waiting for this button's own title keeps the loop from reading the dialog left over
            // from the previous button.
            waitUntil { latestDialog()?.text(androidx.appcompat.R.id.alertTitle) == "$title QR" }
            // The QR image is the first child of the alert dialog's custom frame.
            val image = latestDialog()!!.findViewById<FrameLayout>(androidx.appcompat.R.id.custom)!!.getChildAt(0)
            assertEquals(backend.data.settings[key], image.contentDescription)
            // Dismissing the dialog lets latestDialog return null until the next button's dialog
            // shows.
            latestDialog()!!.dismiss()
        }
    }

    /** Clicks the home's view [id] and returns the screen it shows; Back brings the home back. */
    private fun open(main: MainActivity, id: Int): Fragment? {
        home(main).binding.root.findViewById<View>(id)!!.performClick()
        // The fragment is read before the pop; popping the back stack puts the home back, so the
        // caller's next click can find the home's views.
        return shown(main).also { main.supportFragmentManager.popBackStackImmediate() }
    }

    @Test
    fun theCountTilesOpenTheDeviceListWithTheirFilter() {
        val main = signedInMain(backend.data)
        // Each tile id maps to the filter its device list gets; two tiles share "initiate" and two
        // share "all", so different views can lead to the same filter.
        val filters = mapOf(R.id.cvTotalCount to "active", R.id.cvEnrolledCount to "all", R.id.cvInactiveCount to "inactive",
            R.id.cvLockedCount to "lock", R.id.cvUnlockedCount to "unlock", R.id.cvPendingCount to "initiate",
            R.id.llPendingKey to "initiate", R.id.cvRemovedCount to "uninstall", R.id.deviceList to "all")
        for ((id, filter) in filters) assertEquals(filter, (open(main, id) as DevicesFragment).filters)
    }

    @Test
    fun theTilesAndHeaderIconsOpenTheirScreens() {
        val main = signedInMain(backend.data)
        // Each of these ten views starts an activity; each nextStartedActivity call consumes one
        // intent, so every assertion sees only the start from its own click.
        val screens = mapOf(R.id.transferPointForm to TransferPointActivity::class.java, R.id.retailerForm to RetailerFormActivity::class.java,
            R.id.retailerList to RetailerTableActivity::class.java, R.id.saleSummary to SaleSummaryActivity::class.java,
            R.id.ivNotification to NotificationActivity::class.java, R.id.tvRecentActivation to RecentActivationActivity::class.java,
            R.id.btnAddEnach to DirectMandateActivity::class.java, R.id.mpin to SetMpinActivity::class.java,
            R.id.ivConnectDevice to MainPairingActivity::class.java, R.id.help to CustomerSupportActivity::class.java)
        for ((id, screen) in screens) {
            home(main).binding.root.findViewById<View>(id)!!.performClick()
            assertEquals(screen.name, shadowOf(main).nextStartedActivity.component?.className)
        }
        // The transaction history and the profile open as fragments rather than activities, so
        // they go through open.
        assertTrue(open(main, R.id.transactionHistory) is TransactionFragment)
        assertTrue(open(main, R.id.profile) is ProfileFragment)
    }

    @Test
    fun theKeyButtonsOpenRegistrationWithTheirKeyTypeAndSupremeOnlyWhenAllowed() {
        val main = signedInMain(backend.data)
        // Waiting for the profile to set the flag keeps the later supreme-lock check from reading
        // a value that has not loaded yet.
        waitUntil { UserSession.ROOTNINENABLED == "0" }
        // Each key button opens the registration screen with the type string listed here.
        val keys = mapOf(R.id.btnAddParentControl to "5", R.id.btnAddDeviceDiagnostic to "6", R.id.tvAddTv to "3",
            R.id.btnAddAntiTheft to "9", R.id.btnAddDeviceNew to "2", R.id.btnAddDeviceOld to "1")
        for ((id, type) in keys) assertEquals(type, (open(main, id) as RegisterDeviceFragment).type)
        home(main).binding.btnAddSupremeLock.performClick()
        // While the flag is "0", the supreme-lock button shows the disabled message instead of
        // opening registration.
        assertEquals(main.getString(R.string.disabled_msg), latestDialog()!!.text(android.R.id.message))
        latestDialog()!!.dismiss()
        // The seeded retailer is changed and the home is refreshed, so the flag reloads as "1" and
        // the same button then opens registration with type "4".
        backend.data.retailer("101").rootNineEnable = "1"
        home(main).binding.ivRefresh.performClick()
        waitUntil { UserSession.ROOTNINENABLED == "1" }
        assertEquals("4", (open(main, R.id.btnAddSupremeLock) as RegisterDeviceFragment).type)
    }

    @Test
    fun theWalletKeysEnachStatusAndDeviceTypeChooserOpenFromTheirViews() {
        val main = signedInMain(backend.data)
        val b = home(main).binding
        // Both dialogs below read data loaded in the background, so the test waits until the
        // wallet data and the KYC label are present.
        waitUntil { home(main).walletData != null && home(main).enachKycLabel.isNotEmpty() }
        b.llLicenseKey.performClick()
        assertEquals("Android Pro (Normal Key) : 48", latestDialog()!!.text(R.id.tvRootOne))
        b.ivEnachIcon.performClick()
        assertEquals("Enach KYC (Approved)", latestDialog()!!.text(R.id.alert_msg_txt))
        b.btnAddCustomer.performClick()
        val chooser = latestDialog() as android.app.AlertDialog
        assertEquals("Select Device Type", shadowOf(chooser).title)
        // The second item of the chooser opens registration with type "1", the same type as
        // btnAddDeviceOld in the previous test.
        shadowOf(chooser).clickOnItem(1)
        assertEquals("1", (shown(main) as RegisterDeviceFragment).type)
    }

    @Test
    fun aRetailerAllowedEnachGetsTheConsentRowOnTheEmiScreenAndGoesOnToTheMandate() {
        val main = signedInMain(backend.data)
        // The EMI screen's consent row depends on the loaded profile flags, so the test waits for
        // them before showing the fragment.
        waitUntil { UserSession.ROOTNINENABLED == "0" && home(main).enachKycLabel.isNotEmpty() }
        val device = backend.data.device(503)
        val emi = AddEmiFragment("503", "1", device["imei_no1"].toString(), "Kiran Joshi", "", "9000000003", null, true, false)
        // The fragment is shown directly into the main frame container, without the home's own
        // navigation.
        DialogUtils.showFragment(emi, main.supportFragmentManager, "addEmiFragment", main.findViewById(R.id.frameContainer))
        // The consent row appears only once the fragment's view exists and the profile allows
        // eNACH.
        waitUntil { emi.view != null && emi.binding.llEnachConsent.visibility == View.VISIBLE }
        emi.binding.run {
            listOf(etLoanNumber to "LN503", etFinanceType to "Bajaj Finance", etTotalAmount to "12000", etDownPaymentAmount to "3000",
                etInterestRate to "0", etDueDate to "2025-01-10", etBrand to "Vivo", etModel to "Y28", etOtherCharges to "0")
                .forEach { (field, text) -> field.setText(text) }
            // The duration picker is a dialog with a list, and idle lets it show.
            etEMIDuration.performClick()
            idle()
            val months = latestDialog()!!.findViewById<RecyclerView>(R.id.dataRecyclerView)!!
            // An unmeasured RecyclerView has no child views, so it is measured and laid out here;
            // without this, getChildAt returns null.
            months.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY), View.MeasureSpec.makeMeasureSpec(4000, View.MeasureSpec.EXACTLY))
            months.layout(0, 0, 1080, 4000)
            // The third duration row is picked, and after submission the stored loan for device
            // 503 must hold three EMIs.
            months.getChildAt(2).performClick()
            consentCheckBox.isChecked = true
            btnAddDevice.performClick()
        }
        // With consent checked, submitting goes on to the mandate screen, which is added under the
        // tag "createEnachFragment".
        waitUntil { main.supportFragmentManager.findFragmentByTag("createEnachFragment") != null }
        assertEquals(3, backend.data.loan(device).emi.size)
    }

    @Test
    fun theLanguageChosenOnHomeIsSavedAndApplied() {
        val main = signedInMain(backend.data)
        home(main).binding.btnLanguage.performClick()
        latestDialog()!!.findViewById<RadioButton>(R.id.rb_hin)!!.isChecked = true
        latestDialog()!!.findViewById<Button>(R.id.btnSubmit)!!.performClick()
        // The choice is kept under "My_Lang" in the "Settings" preferences and also becomes the
        // JVM's default locale.
        assertEquals("hi", main.getSharedPreferences("Settings", Context.MODE_PRIVATE).getString("My_Lang", null))
        assertEquals("hi", Locale.getDefault().language)
    }

    @Test
    fun logoutClearsTheSessionAndOpensTheLoginScreen() {
        // A non-empty token is set first so that the later check for an empty string shows that
        // logout cleared it.
        UserSession.USER_ACCESS_TOKEN = "token"
        val main = signedInMain(backend.data)
        home(main).binding.ivLogout.performClick()
        (latestDialog() as AlertDialog).getButton(DialogInterface.BUTTON_POSITIVE).performClick()
        // The dialog's positive button answers through the main looper, so idling runs the logout
        // before the assertions.
        idle()
        assertFalse(UserSession.loggedIn)
        assertEquals("", UserSession.USER_ACCESS_TOKEN)
        assertEquals(LoginActivity::class.java.name, shadowOf(main).nextStartedActivity.component?.className)
        // Logout starts the login screen and finishes the main activity.
        assertTrue(main.isFinishing)
    }

    @Test
    fun supportCanBeCalledOrMessagedOnWhatsApp() {
        val main = signedInMain(backend.data)
        val b = home(main).binding
        // The support layout is filled from the backend; two children mean the number has loaded.
        waitUntil { b.supportNumberLayout.childCount == 2 }
        b.supportNumberLayout.performClick()
        assertEquals("9000011111", latestDialog()!!.text(R.id.tvNumber))
        latestDialog()!!.findViewById<View>(R.id.btnCall)!!.performClick()
        val call = shadowOf(main).nextStartedActivity
        // Calling opens the dialer with a tel: URI for the support number rather than placing the
        // call.
        assertEquals(Intent.ACTION_DIAL to "tel:9000011111", call.action to call.dataString)
        b.supportNumberLayout.performClick()
        latestDialog()!!.findViewById<View>(R.id.btnWhatsapp)!!.performClick()
        val chat = shadowOf(main).nextStartedActivity
        // WhatsApp is reached through a wa.me link: "91" is put before the number, and the intent
        // is limited to the com.whatsapp package.
        assertEquals("https://wa.me/919000011111" to "com.whatsapp", chat.dataString to chat.`package`)
    }

    @Test
    fun anAccountWithoutEnachIsRefusedTheDirectMandate() {
        // eNACH is switched off for the retailer before sign-in, so the button shows the disabled
        // message and starts nothing.
        backend.data.retailer("101").enach = "0"
        val main = signedInMain(backend.data)
        home(main).binding.btnAddEnach.performClick()
        assertEquals(main.getString(R.string.disabled_msg), latestDialog()?.text(android.R.id.message))
        assertEquals(null, shadowOf(main).nextStartedActivity)
    }

    @Test
    fun aQrWithoutTheBackendSaysWhy() {
        val main = signedInMain(backend.data)
        // The server is stopped after the dashboard has loaded, so only the QR request fails; the
        // app shows a toast, and no QR dialog opens.
        backend.server.stop()
        home(main).binding.btnNewQR.performClick()
        waitUntil { ShadowToast.getTextOfLatestToast() == "No Internet !!" }
        assertEquals(null, latestDialog()?.text(androidx.appcompat.R.id.alertTitle))
    }
}
