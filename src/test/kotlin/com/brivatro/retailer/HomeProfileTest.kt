/*
 * Tests the profile screen reached from the home's support icon. openProfile clicks that icon and
 * casts whatever fragment then fills the frame container. The first test checks the retailer's
 * details, the verification-code dialog, the three screens the profile starts, and the KYC screen.
 * The second test checks that a code is refused for an unknown phone. Each test reads and changes
 * the seeded store through the backend rule, and waits on views that fill in asynchronously.
 */
package com.brivatro.retailer

import com.brivatro.retailer.ui.ChangePasswordActivity
import com.brivatro.retailer.ui.MainActivity
import com.brivatro.retailer.ui.SetMpinActivity
import com.brivatro.retailer.ui.fragment.PersonalDetailsFragment
import com.brivatro.retailer.ui.fragment.ProfileFragment
import com.brivatro.retailer.ui.login.QRUpdateActivity
import com.brivatro.retailer.utils.UserSession
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Rule
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowToast

@RunWith(RobolectricTestRunner::class)
class HomeProfileTest {
    /**
     * JUnit only sees rules on public fields or methods, so the annotation targets the Kotlin
     * property's getter.
     */
    @get:Rule
    val backend = StubBackend()

    private fun openProfile(main: MainActivity): ProfileFragment {
        home(main).binding.ivSupportIcon.performClick()
        // shown idles the main looper first so that the fragment transaction started by the click
        // has committed before the cast.
        return shown(main) as ProfileFragment
    }

    @Test
    fun theProfileShowsTheRetailerGivesAVerificationCodeAndOpensItsScreens() {
        // Set before sign-in: with approveStatus "1", the profile's label reads "InProcess", as
        // waited for below.
        backend.data.enachKyc["101"]!!.approveStatus = "1"
        val main = signedInMain(backend.data)
        val profile = openProfile(main)
        val b = profile.binding
        waitUntil { b.fullNameView.text.toString() == "Asha Traders" && b.enachKycText.text.toString() == "Enach KYC (InProcess)" }
        assertEquals("Available Balance: 68", b.balanceView.text.toString())
        b.tvGenerateVerificationCode.performClick()
        // The code is unknown until the backend makes it, so the wait matches only the fixed
        // prefix; the next line compares it with the code the backend stored for the session's
        // phone.
        waitUntil { latestDialog()?.text(android.R.id.message)?.startsWith("Your verification code is:") == true }
        assertEquals("Your verification code is: ${backend.data.verificationCodes["9876543210"]}", latestDialog()!!.text(android.R.id.message))
        // latestDialog returns only a showing dialog, so once this is dismissed it gives null
        // until another dialog opens.
        latestDialog()!!.dismiss()

        // nextStartedActivity consumes each started intent in turn, so each click is paired with
        // the intent it started, in the same order as the views.
        val opened = listOf(b.tvSetMpin, b.tvSetPassword, b.tvPaymentQr).map {
            it.performClick()
            shadowOf(main).nextStartedActivity
        }
        assertEquals(listOf(SetMpinActivity::class.java.name, ChangePasswordActivity::class.java.name, QRUpdateActivity::class.java.name),
            opened.map { it.component?.className })
        // Only the first two intents, for MPIN and password, are checked for isFromProfile;
        // getBooleanExtra defaults to false, so a missing extra fails the check.
        assertEquals(listOf(true, true), opened.take(2).map { it.getBooleanExtra("isFromProfile", false) })
        assertEquals("asha@upi", opened[2].getStringExtra("UpiId"))
        assertTrue(b.enachKycText.isClickable)
        b.enachKycText.performClick()
        val kyc = shown(main) as PersonalDetailsFragment
        // The KYC screen receives the approve status, the user id and the name of retailer 101.
        assertEquals(listOf("1", "101", "Asha Traders"), listOf(kyc.status, kyc.userId, kyc.name))
    }

    @Test
    fun aVerificationCodeForAnUnknownPhoneIsRefused() {
        val main = signedInMain(backend.data)
        // The phone is overwritten after sign-in, so the request carries a number the backend
        // holds no retailer for; the test then checks that no code was stored at all.
        UserSession.USER_MOB = "9000000000"
        openProfile(main).binding.tvGenerateVerificationCode.performClick()
        waitUntil { ShadowToast.getTextOfLatestToast() == "No retailer with this phone number" }
        assertTrue(backend.data.verificationCodes.isEmpty())
    }
}
