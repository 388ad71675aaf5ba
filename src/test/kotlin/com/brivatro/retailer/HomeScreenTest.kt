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
import com.brivatro.retailer.ui.CustomerSupportActivity
import com.brivatro.retailer.ui.LoginActivity
import com.brivatro.retailer.ui.RecentActivationActivity
import com.brivatro.retailer.ui.fragment.*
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
        val b = home(signedInMain(backend.data)).binding
        waitUntil { b.tvWalletCount.text.toString() == "68.00" && b.tvTotalCount.text.toString() == "(3)" && UserSession.ENACH == "true" }
        waitUntil { b.bannerSlider.sliderAdapter?.count == 2 && b.userNameShown.text.toString() == "Asha Traders" }
        assertTrue(UserSession.WALLET_ENABLED)
        assertEquals("(2)", b.tvActiveUsers.text.toString())
        assertEquals("1", b.tvLockedCount.text.toString())
    }

    @Test
    fun theSalesTabShowsTheSummaryAndTheDevicesTabTheRetailersDevices() {
        val b = home(signedInMain(backend.data)).binding
        b.btnSalesSummary.performClick()
        waitUntil { b.tvSale.text.toString() == "36000" }
        assertEquals(listOf("8000", "2", "8"), listOf(b.tvTotalDownPayment, b.tvLoanCount, b.tvEmiCount).map { it.text.toString() })
        b.btnRecentActivations.performClick()
        waitUntil { b.recyclerRecentActivations.adapter?.itemCount == 3 }
        assertEquals(FrameLayout.GONE, b.scSales.visibility)
    }

    @Test
    fun eachEnrolmentQrShowsItsLinkFromTheSettings() {
        val b = home(signedInMain(backend.data)).binding
        val qrs = listOf(Triple(b.btnNewQR, "New", "newQrCodeUrl"), Triple(b.btnOldQR, "Old", "oldQrCodeUrl"),
            Triple(b.btnLiteQR, "Lite", "newLiteQrCodeUrl"), Triple(b.btnDiagnosticDeviceQR, "Diagnostic Device", "deviceQcUrl"))
        for ((button, title, key) in qrs) {
            button.performClick()
            waitUntil { latestDialog()?.text(androidx.appcompat.R.id.alertTitle) == "$title QR" }
            val image = latestDialog()!!.findViewById<FrameLayout>(androidx.appcompat.R.id.custom)!!.getChildAt(0)
            assertEquals(backend.data.settings[key], image.contentDescription)
            latestDialog()!!.dismiss()
        }
    }

    @Test
    fun theTilesAndMenuOpenTheirScreensThroughMainActivity() {
        val main = signedInMain(backend.data)
        waitUntil { UserSession.WALLET_ENABLED }
        val screens = mapOf(R.id.tvTotalCount to ViewBlockDeviceFragment::class.java, R.id.llAllUser to SupportFragment::class.java,
            R.id.cvEnrolledCount to TransferBalanceFragment::class.java, R.id.cvTotalCount to StatementFragment::class.java,
            R.id.cvInactiveCount to ReportFragment::class.java, R.id.cvUnlockedCount to BatchFragment::class.java,
            R.id.cvRemovedCount to OrderFragment::class.java, R.id.cvPendingCount to StockFragment::class.java,
            R.id.llPendingKey to ParentControlFragment::class.java, R.id.btnAddParentControl to AddDeviceFragment::class.java,
            R.id.transferPointForm to DeviceActivationFragment::class.java, R.id.retailerList to AddSupremeLockFragment::class.java,
            R.id.mpin to AddParentControlFragment::class.java, R.id.btnAddSupremeLock to WebViewFragment::class.java,
            R.id.deviceList to MPINFragment::class.java, R.id.retailerForm to ProfileFragment::class.java,
            R.id.saleSummary to TransactionFragment::class.java, R.id.btnAddDeviceNew to RegisterDeviceFragment::class.java)
        for ((id, screen) in screens) {
            home(main).binding.root.findViewById<View>(id)!!.performClick()
            assertEquals(screen, shown(main)!!.javaClass)
            main.supportFragmentManager.popBackStackImmediate()
        }
        home(main).binding.transactionHistory.performClick()
        assertEquals(RecentActivationActivity::class.java.name, shadowOf(main).nextStartedActivity.component?.className)
        home(main).binding.help.performClick()
        assertEquals(CustomerSupportActivity::class.java.name, shadowOf(main).nextStartedActivity.component?.className)
    }

    @Test
    fun walletTilesRefuseWhenTheWalletIsDisabled() {
        val main = signedInMain(backend.data, "102")
        waitUntil { home(main).binding.userNameShown.text.toString() == "Ravi Mobiles" }
        home(main).binding.cvPendingCount.performClick()
        assertEquals(main.getString(R.string.disabled_msg), latestDialog()?.text(android.R.id.message))
        assertTrue(shown(main) is HomeFragment)
    }

    @Test
    fun theLanguageChosenOnHomeIsSavedAndApplied() {
        val main = signedInMain(backend.data)
        home(main).binding.btnLanguage.performClick()
        latestDialog()!!.findViewById<RadioButton>(R.id.rb_hin)!!.isChecked = true
        latestDialog()!!.findViewById<Button>(R.id.btnSubmit)!!.performClick()
        assertEquals("hi", main.getSharedPreferences("Settings", Context.MODE_PRIVATE).getString("My_Lang", null))
        assertEquals("hi", Locale.getDefault().language)
    }

    @Test
    fun logoutClearsTheSessionAndOpensTheLoginScreen() {
        UserSession.USER_ACCESS_TOKEN = "token"
        val main = signedInMain(backend.data)
        home(main).binding.ivLogout.performClick()
        (latestDialog() as AlertDialog).getButton(DialogInterface.BUTTON_POSITIVE).performClick()
        idle()
        assertFalse(UserSession.loggedIn)
        assertEquals("", UserSession.USER_ACCESS_TOKEN)
        assertEquals(LoginActivity::class.java.name, shadowOf(main).nextStartedActivity.component?.className)
        assertTrue(main.isFinishing)
    }

    @Test
    fun supportCanBeCalledOrMessagedOnWhatsApp() {
        val main = signedInMain(backend.data)
        val b = home(main).binding
        waitUntil { b.supportNumberLayout.childCount == 2 }
        b.supportNumberLayout.performClick()
        assertEquals("9000011111", latestDialog()!!.text(R.id.tvNumber))
        latestDialog()!!.findViewById<View>(R.id.btnCall)!!.performClick()
        val call = shadowOf(main).nextStartedActivity
        assertEquals(Intent.ACTION_DIAL to "tel:9000011111", call.action to call.dataString)
        b.supportNumberLayout.performClick()
        latestDialog()!!.findViewById<View>(R.id.btnWhatsapp)!!.performClick()
        val chat = shadowOf(main).nextStartedActivity
        assertEquals("https://wa.me/919000011111" to "com.whatsapp", chat.dataString to chat.`package`)
    }

    @Test
    fun anActiveEnachRefusesAnotherEnachRegistration() {
        UserSession.ENACH = "true"
        val main = signedInMain(backend.data)
        home(main).binding.btnAddEnach.performClick()
        assertTrue(ShadowToast.getTextOfLatestToast().startsWith("You already have an active Enach QR"))
        assertTrue(shown(main) is HomeFragment)
    }

    @Test
    fun aQrWithoutTheBackendSaysWhy() {
        val main = signedInMain(backend.data)
        backend.server.stop()
        home(main).binding.btnNewQR.performClick()
        waitUntil { ShadowToast.getTextOfLatestToast() == "No Internet !!" }
        assertEquals(null, latestDialog()?.text(androidx.appcompat.R.id.alertTitle))
    }
}
