/*
 * Robolectric tests of the personal-details KYC form for retailer 102, run against the StubBackend
 * rule's server. Each test calls open() first, so the form starts on MainActivity with the
 * retailer's stored details already loaded. OTP steps read the code that the stub recorded under
 * the email or Aadhaar number and type it into the dialog, and the assertions then check the
 * stub's stored enachKyc details and verified set, not only what the views show.
 */
package com.brivatro.retailer

import android.app.AlertDialog
import android.view.View
import android.widget.Button
import com.bds.retailer.R
import com.brivatro.retailer.ui.MainActivity
import com.brivatro.retailer.ui.fragment.DocumentDetailsFragment
import com.brivatro.retailer.ui.fragment.PersonalDetailsFragment
import com.chaos.view.PinView
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNull
import org.junit.Rule
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.shadows.ShadowDialog
import org.robolectric.shadows.ShadowToast

@RunWith(RobolectricTestRunner::class)
class KycPersonalDetailsTest {
    /**
     * before() starts a new StubServer for every test and points api.base.url at it, so
     * backend.data is what this test's screen reads and writes.
     */
    @get:Rule
    val backend = StubBackend()

    /** Retailer 102, whose e-NACH KYC is only begun, opens the form as the profile does. */
    private fun open(): PersonalDetailsFragment {
        val screen = PersonalDetailsFragment("0", "102", "", "", "", "", "", "", "", "")
        // mainWith sets UserSession.USER_ID to 102, adds the fragment under the tag "screen" and
        // waits until the fragment is resumed.
        mainWith(screen, "102")
        // Waiting for the stub's name to appear means the prefill has landed before a test types
        // into the form.
        waitUntil { screen.binding.etName.text.toString() == "Ravi Kumar" }
        return screen
    }

    /** Types the OTP that reached the inbox or phone into the dialog and sends it. */
    private fun enterOtp(key: String, otp: String? = null) {
        // The stub's recorded OTP and the showing dialog can arrive in either order, so the wait
        // needs both.
        waitUntil { backend.data.otps[key] != null && ShadowDialog.getLatestDialog()?.isShowing == true }
        val dialog = ShadowDialog.getLatestDialog()
        // With no otp given, the stub's own code is typed; a test can pass one such as "000000" to
        // send a wrong code.
        dialog.findViewById<PinView>(R.id.pinView)!!.setText(otp ?: backend.data.otps[key])
        dialog.findViewById<Button>(R.id.btnSave)!!.performClick()
    }

    @Test
    fun detailsArePrefilledVerifiedAndSaved() {
        val screen = open()
        val b = screen.binding
        b.btnVerifyEmail.performClick()
        // The key is the email that the prefill put in the form.
        enterOtp("ravi@example.com")
        waitUntil { b.ivVerifyEmail.visibility == View.VISIBLE }
        b.etAadharNumber.setText("123456789012")
        b.btnVerifyAadhar.performClick()
        enterOtp("123456789012")
        waitUntil { b.ivVerifyAadhar.visibility == View.VISIBLE }
        b.etPanNumber.setText("ABCDE1234F")
        b.btnVerifyPan.performClick()
        // PAN and GST are verified with no OTP dialog; the tick icon turning visible marks
        // success.
        waitUntil { b.ivVerifyPan.visibility == View.VISIBLE }
        b.etGstNumber.setText("27ABCDE1234F1Z5")
        b.btnVerifyGst.performClick()
        waitUntil { b.ivVerifyGst.visibility == View.VISIBLE }
        b.etBusinessType.performClick()
        waitUntil { ShadowDialog.getLatestDialog() is AlertDialog }
        (ShadowDialog.getLatestDialog() as AlertDialog).listView.performItemClick(null, 0, 0)
        b.etPhoneCountryCode.setText("+91")
        b.etPhoneNumber.setText("9123456780")
        b.etFirmAddress.setText("4 Station Road")
        b.etMemberPincode.setText("440001")
        b.etAccountNumber.setText("12345678901")
        b.etIfscNumber.setText("SBIN0001234")
        b.btnSave.performClick()
        // A successful save moves on to the document step, found by its fragment tag.
        waitUntil { screen.parentFragmentManager.findFragmentByTag("documentDetailsFragment") is DocumentDetailsFragment }
        // Reads what the stub stored for 102; member_email_verify "1" records the email OTP
        // verified above.
        val details = backend.data.enachKyc["102"]!!.details
        assertEquals("123456789012", details["aadhaar_no"])
        assertEquals("Proprietorship", details["business_type"])
        assertEquals("1", details["member_email_verify"])
    }

    @Test
    fun theReopenedFormShowsTheStoredBusinessType() {
        // Set in the stub before opening, so LLP can only reach the form through its load.
        backend.data.enachKyc["102"]!!.details["business_type"] = "LLP"
        val screen = open()
        assertEquals("LLP", screen.binding.etBusinessType.text.toString())
        // Rebuilt after a rotation or a restart, the form is retailer 102's again.
        val again = restored(screen.requireActivity() as MainActivity).supportFragmentManager.findFragmentByTag("screen") as PersonalDetailsFragment
        waitUntil { again.binding.etBusinessType.text.toString() == "LLP" }
        // The re-created fragment keeps the retailer it was opened for.
        assertEquals("102", again.userId)
    }

    @Test
    fun saveRefusesMalformedAndUnverifiedFields() {
        val b = open().binding
        // "sbin01" breaks the IFSC format, and the well-formed PAN was never verified, so both
        // fields are refused in one save.
        b.etIfscNumber.setText("sbin01")
        b.etPanNumber.setText("ABCDE1234F")
        b.btnSave.performClick()
        assertEquals("Invalid IFSC format", b.etIfscNumber.error)
        assertEquals("Unverified PAN number", b.etPanNumber.error)
        assertEquals("Please correct the highlighted errors.", ShadowToast.getTextOfLatestToast())
        // A refused save sends nothing, so pan_no stays unset in the stub.
        assertNull(backend.data.enachKyc["102"]!!.details["pan_no"])
    }

    @Test
    fun aClosedOrWrongOtpLeavesTheAadhaarUnverified() {
        val b = open().binding
        b.etAadharNumber.setText("123")
        b.btnVerifyAadhar.performClick()
        // A number as short as "123" is refused with a toast before any OTP dialog opens.
        waitUntil { ShadowToast.getTextOfLatestToast() == "Invalid Aadhaar number" }
        b.etAadharNumber.setText("123456789012")
        b.btnVerifyAadhar.performClick()
        waitUntil { ShadowDialog.getLatestDialog()?.isShowing == true }
        ShadowDialog.getLatestDialog().findViewById<View>(R.id.btnCancel)!!.performClick()
        // Cancel closes the dialog without sending a code.
        assertEquals(false, ShadowDialog.getLatestDialog().isShowing)
        b.btnVerifyAadhar.performClick()
        // The second try opens a new dialog, and "000000" is typed instead of the stub's code.
        enterOtp("123456789012", "000000")
        waitUntil { ShadowToast.getTextOfLatestToast() == "Wrong OTP" }
        assertEquals(View.GONE, b.ivVerifyAadhar.visibility)
        // The stub did not record the number as verified either.
        assertEquals(false, "123456789012" in backend.data.verified)
    }
}
