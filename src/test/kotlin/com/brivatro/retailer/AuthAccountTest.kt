/*
 * Robolectric tests for the signed-in account screens: setting the MPIN, changing the password,
 * replacing the payment QR image and loading upcoming EMIs into notifications. Every test starts
 * from the session that signedIn writes for retailer 101. Each one drives its screen through the
 * view binding. It then checks the stub backend's retailer record, the UserSession fields or the
 * latest toast. The StubBackend rule holds the retailer data that the tests read and change.
 */
package com.brivatro.retailer

import android.app.Activity
import android.content.Intent
import android.net.Uri
import androidx.lifecycle.ViewModelProvider
import org.robolectric.RuntimeEnvironment
import com.brivatro.retailer.ui.ChangePasswordActivity
import com.brivatro.retailer.ui.SetMpinActivity
import com.brivatro.retailer.ui.login.NotificationActivity
import com.brivatro.retailer.ui.login.QRUpdateActivity
import com.brivatro.retailer.utils.UserSession
import com.brivatro.retailer.viewmodel.TransactionViewModel
import java.io.ByteArrayInputStream
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Rule
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowToast

@RunWith(RobolectricTestRunner::class)
class AuthAccountTest {
    @get:Rule
    val backend = StubBackend()

    @Before
    fun signedIn() {
        // The backend record and the session carry the same token, "t-101", and the session is
        // marked signed in before any screen is built.
        backend.data.retailer("101").token = "t-101"
        UserSession.loggedIn = true
        UserSession.USER_ID = "101"
        UserSession.USER_ACCESS_TOKEN = "t-101"
    }

    /**
     * Builds the activity from an intent carrying the extras and runs it through setup. Boolean
     * values stay Booleans; any other value is put as its toString, so a number would reach the
     * screen as a string.
     */
    private fun <T : Activity> open(type: Class<T>, vararg extras: Pair<String, Any>): T {
        val intent = Intent(RuntimeEnvironment.getApplication(), type)
        extras.forEach { (k, v) -> if (v is Boolean) intent.putExtra(k, v) else intent.putExtra(k, v.toString()) }
        return Robolectric.buildActivity(type, intent).setup().get()
    }

    /**
     * Opens the password screen as if from the profile, fills all three fields and submits.
     * confirm defaults to new, so only the mismatch test passes a third value.
     */
    private fun changePassword(old: String, new: String, confirm: String = new): ChangePasswordActivity {
        val screen = open(ChangePasswordActivity::class.java, "isFromProfile" to true)
        screen.binding.oldPasswordInput.setText(old)
        screen.binding.newPasswordInput.setText(new)
        screen.binding.confirmPasswordInput.setText(confirm)
        screen.binding.btnSubmit.performClick()
        return screen
    }

    @Test
    fun theMpinIsSetFromTheProfile() {
        val screen = open(SetMpinActivity::class.java, "isFromProfile" to true)
        screen.binding.pvMpin.setText("5555")
        screen.binding.btnSubmit.performClick()
        // The screen finishing marks the end of the submit round trip, so the backend and session
        // are checked only after it.
        waitUntil { screen.isFinishing }
        assertEquals("5555", backend.data.retailer("101").mpin)
        assertTrue(UserSession.mpinSetState)
        assertEquals("MPIN set successfully", ShadowToast.getTextOfLatestToast())
    }

    @Test
    fun anAcceptedChangeClearsTheFields() {
        val screen = changePassword("secret123", "newpass1")
        waitUntil { ShadowToast.getTextOfLatestToast() == "Password changed" }
        assertEquals("newpass1", backend.data.retailer("101").password)
        assertEquals("", screen.binding.oldPasswordInput.text.toString())
        assertEquals("", screen.binding.confirmPasswordInput.text.toString())
    }

    @Test
    fun aRefusedChangeKeepsTheFieldsAndShowsWhy() {
        val screen = changePassword("wrong", "newpass1")
        waitUntil { ShadowToast.getTextOfLatestToast() == "Old password is wrong" }
        // A refused change leaves the stored password at its starting value, secret123, the same
        // value the accepted change starts from.
        assertEquals("secret123", backend.data.retailer("101").password)
        assertEquals("newpass1", screen.binding.newPasswordInput.text.toString())
    }

    @Test
    fun aMismatchedConfirmationIsNotSent() {
        changePassword("secret123", "newpass1", "newpass2")
        // Checked straight after the click with no wait: the mismatch is caught on the screen and
        // the stored password is unchanged.
        assertEquals("Passwords do not match", ShadowToast.getTextOfLatestToast())
        assertEquals("secret123", backend.data.retailer("101").password)
    }

    @Test
    fun aPickedImageBecomesThePaymentQr() {
        // An empty current QR and a UPI id are passed as string extras.
        val screen = open(QRUpdateActivity::class.java, "retailerQRimg" to "", "UpiId" to "asha@upi")
        val image = Uri.parse("content://images/qr.png")
        // The content resolver will serve 321 zero bytes for this URI, so the picked image has a
        // known size.
        shadowOf(screen.contentResolver).registerInputStream(image, ByteArrayInputStream(ByteArray(321)))
        screen.binding.btnSelectQr.performClick()
        // The picker intent the screen started is answered with RESULT_OK and the image URI, as a
        // gallery result would be.
        val pick = shadowOf(screen).nextStartedActivityForResult
        shadowOf(screen).receiveResult(pick.intent, Activity.RESULT_OK, Intent().setData(image))
        waitUntil { ShadowToast.getTextOfLatestToast() == "Payment QR updated" }
        // The expected value combines the picked file's name with the 321 bytes registered above.
        assertEquals("file:qr.png:321", backend.data.retailer("101").paymentQRCode)
    }

    @Test
    fun notificationsFetchTheUpcomingEmis() {
        val screen = open(NotificationActivity::class.java)
        // ViewModelProvider on the activity returns the same TransactionViewModel instance the
        // screen uses, so its LiveData shows the screen's fetch.
        val model = ViewModelProvider(screen)[TransactionViewModel::class.java]
        waitUntil { model.getUpcomingEmi.value != null }
        assertEquals(6, model.getUpcomingEmi.value!!.size) // the unpaid EMIs of retailer 101's two loans
    }

    @Test
    fun notificationsShowAFailedFetch() {
        // The stub has no record for this id, so the screen is expected to report the failure as a
        // toast instead of filling a list.
        UserSession.USER_ID = "999"
        open(NotificationActivity::class.java)
        waitUntil { ShadowToast.getTextOfLatestToast() == "No such retailer" }
    }
}
