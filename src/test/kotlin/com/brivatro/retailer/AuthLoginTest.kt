/*
 * Robolectric tests for signing in. They cover the login screen's country code and language
 * pickers and its phone check, then the verification screen's password, OTP and MPIN paths. Each
 * test builds LoginActivity or LoginOtpVerificationActivity directly, acts through the binding and
 * asserts on the next started intent, the UserSession fields or the stub backend. The verification
 * helper fixes the secure Android ID before the screen is built, so the device id recorded on
 * sign-in is known. wrongPassword is the shared step that switches a verification screen into OTP
 * mode.
 */
package com.brivatro.retailer

import android.app.AlertDialog
import android.content.Intent
import android.os.Looper
import android.provider.Settings
import android.view.View
import android.widget.EditText
import androidx.recyclerview.widget.RecyclerView
import org.robolectric.RuntimeEnvironment
import com.bds.retailer.R
import com.brivatro.retailer.ui.LoginActivity
import com.brivatro.retailer.ui.LoginOtpVerificationActivity
import com.brivatro.retailer.ui.MainActivity
import com.brivatro.retailer.ui.SetMpinActivity
import com.brivatro.retailer.utils.UserSession
import java.time.Duration
import java.util.Locale
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNull
import org.junit.Assert.assertTrue
import org.junit.Rule
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowAlertDialog
import org.robolectric.shadows.ShadowToast

@RunWith(RobolectricTestRunner::class)
class AuthLoginTest {
    @get:Rule
    val backend = StubBackend()

    /**
     * Each call builds a fresh LoginActivity, so a later call shows whatever the previous one
     * saved.
     */
    private fun login() = Robolectric.buildActivity(LoginActivity::class.java).setup().get()

    /**
     * Extras go in as strings. The secure Android ID is set to "a1b2c3" before the activity is
     * built, so anything read at setup or later sees that value.
     */
    private fun verification(vararg extras: Pair<String, String>): LoginOtpVerificationActivity {
        val intent = Intent(RuntimeEnvironment.getApplication(), LoginOtpVerificationActivity::class.java)
        extras.forEach { intent.putExtra(it.first, it.second) }
        Settings.Secure.putString(RuntimeEnvironment.getApplication().contentResolver, Settings.Secure.ANDROID_ID, "a1b2c3")
        return Robolectric.buildActivity(LoginOtpVerificationActivity::class.java, intent).setup().get()
    }

    /**
     * Waits until the activity has started something, then pops that intent; because
     * nextStartedActivity removes it, a second call sees only later starts.
     */
    private fun nextScreen(activity: android.app.Activity): Intent {
        waitUntil { shadowOf(activity).peekNextStartedActivity() != null }
        return shadowOf(activity).nextStartedActivity
    }

    /**
     * A wrong password is the way into OTP mode; the helper returns once the OTP field is visible.
     */
    private fun wrongPassword(screen: LoginOtpVerificationActivity) {
        screen.binding.etPassword.setText("nope")
        screen.binding.btnVerifyPassword.performClick()
        waitUntil { screen.binding.pvOtp.visibility == View.VISIBLE }
    }

    @Test
    fun pickingACountryFromTheFilteredListSetsTheDialingCode() {
        val screen = login()
        screen.binding.tvIndiaCode.performClick()
        waitUntil { ShadowAlertDialog.getLatestAlertDialog()?.isShowing == true }
        val dialog = ShadowAlertDialog.getLatestAlertDialog()
        // Typing "nep" narrows the country list to a single row.
        dialog.findViewById<EditText>(R.id.et_search)!!.setText("nep")
        val list = dialog.findViewById<RecyclerView>(R.id.recyclerView)!!
        // Measure and layout give the RecyclerView its child views; without them getChildAt(0)
        // would have nothing to click.
        list.measure(0, 0); list.layout(0, 0, 600, 600)
        assertEquals(1, list.adapter!!.itemCount)
        list.getChildAt(0).performClick()
        // Clicking the row writes its dialing code into the field and closes the dialog.
        assertEquals("+977", screen.binding.tvIndiaCode.text.toString())
        assertTrue(!dialog.isShowing)
    }

    @Test
    fun aChosenLanguageIsKeptAndApplied() {
        login().binding.btnLanguage.performClick()
        val dialog = ShadowAlertDialog.getLatestAlertDialog() as AlertDialog
        // Item 0 is the first language in the dialog; it is expected to be saved under My_Lang in
        // the Settings preferences as "hi".
        shadowOf(dialog).clickOnItem(0)
        val prefs = RuntimeEnvironment.getApplication().getSharedPreferences("Settings", 0)
        assertEquals("hi", prefs.getString("My_Lang", null))
        // A fresh login screen checks that the saved language is applied to the resources'
        // configuration when the screen starts.
        assertEquals("hi", login().resources.configuration.locales[0].language)
        // Indonesian: the code kept is the one the locale reports ("in"), so the next start's check matches it.
        login().binding.btnLanguage.performClick()
        shadowOf(ShadowAlertDialog.getLatestAlertDialog() as AlertDialog).clickOnItem(13)
        assertEquals(Locale.getDefault().language, prefs.getString("My_Lang", null))
    }

    @Test
    fun aPhoneNumberContinuesToVerification() {
        val screen = login()
        screen.binding.phoneInput.setText("9876543210")
        screen.binding.btnGetOtp.performClick()
        // Asserted straight after the click with no wait, so the test relies on the next screen
        // being started within the click itself.
        val next = shadowOf(screen).nextStartedActivity
        assertEquals(LoginOtpVerificationActivity::class.java.name, next.component!!.className)
        assertEquals("9876543210", next.getStringExtra("phone"))
    }

    @Test
    fun aTooShortNumberShowsTheFieldError() {
        val screen = login()
        // Three digits is too short: the error goes on the field and no screen is started.
        screen.binding.phoneInput.setText("987")
        screen.binding.btnGetOtp.performClick()
        assertEquals("Enter phone number !!", screen.binding.phoneInput.error)
        assertNull(shadowOf(screen).nextStartedActivity)
    }

    @Test
    fun thePasswordSignsInAndRecordsTheSession() {
        val screen = verification("phone" to "9876543210")
        screen.binding.etPassword.setText("secret123")
        screen.binding.btnVerifyPassword.performClick()
        // Password sign-in leads to MainActivity and fills the session from retailer 101's record:
        // id, name, TPIN and the backend's current token.
        assertEquals(MainActivity::class.java.name, nextScreen(screen).component!!.className)
        assertTrue(UserSession.loggedIn)
        assertEquals("101", UserSession.USER_ID)
        assertEquals("Asha Traders", UserSession.USER_NAME)
        assertEquals("4321", UserSession.TPIN)
        assertEquals(backend.data.retailer("101").token, UserSession.USER_ACCESS_TOKEN)
        // The recorded device id is the Android ID set in verification, and the recorded app
        // version is expected to be "1.0".
        assertEquals(listOf("a1b2c3", "1.0"), backend.data.retailer("101").run { listOf(deviceId, appVersion) })
    }

    @Test
    fun aRetailerWithoutAnMpinSetsOneFromTheHomeNoteThenSignsInWithIt() {
        // Clearing 102's MPIN is what makes the home screen offer the setup note.
        backend.data.retailer("102").mpin = null
        val screen = verification("phone" to "9123456780")
        screen.binding.etPassword.setText("secret456")
        screen.binding.btnVerifyPassword.performClick()
        // The started intent is built into a real MainActivity so its home fragment can load and
        // show the note.
        val main = Robolectric.buildActivity(MainActivity::class.java, nextScreen(screen)).setup().get()
        waitUntil { home(main).binding.layoutSetupNote.visibility == View.VISIBLE }
        home(main).binding.layoutSetupNote.performClick()
        // The note's click starts SetMpinActivity, which is built from that intent.
        val setMpin = Robolectric.buildActivity(SetMpinActivity::class.java, shadowOf(main).nextStartedActivity).setup().get()
        setMpin.binding.pvMpin.setText("2468")
        setMpin.binding.btnSubmit.performClick()
        // Once the MPIN is saved the screen moves on to an MPIN login. The same intent is reused
        // below for a wrong attempt and a right one, each on a fresh activity.
        val mpinLogin = nextScreen(setMpin)
        assertEquals("2468", backend.data.retailer("102").mpin)

        val wrong = Robolectric.buildActivity(LoginOtpVerificationActivity::class.java, mpinLogin).setup().get()
        wrong.binding.pvMpin.setText("1357")
        wrong.binding.btnVerifyMpin.performClick()
        // A wrong MPIN shows the same failure toast as the OTP path and starts nothing.
        waitUntil { ShadowToast.getTextOfLatestToast() == "OTP failed, try again later." }
        assertNull(shadowOf(wrong).nextStartedActivity)
        val right = Robolectric.buildActivity(LoginOtpVerificationActivity::class.java, mpinLogin).setup().get()
        right.binding.pvMpin.setText("2468")
        right.binding.btnVerifyMpin.performClick()
        assertEquals(MainActivity::class.java.name, nextScreen(right).component!!.className)
        // MPIN sign-in puts 102's current backend token into the session.
        assertEquals(backend.data.retailer("102").token, UserSession.USER_ACCESS_TOKEN)
    }

    @Test
    fun aWrongPasswordSwitchesToOtpMode() {
        val screen = verification("phone" to "9876543210")
        wrongPassword(screen)
        assertEquals("OTP", screen.binding.tvNote.text.toString())
        assertEquals(View.GONE, screen.binding.passwordLayout.visibility)
        // OTP mode hides the password field and shows the resend link.
        assertEquals(View.VISIBLE, screen.binding.tvResentOtp.visibility)
        assertEquals("OTP failed, try again later.", ShadowToast.getTextOfLatestToast())
        assertTrue(!UserSession.loggedIn)
    }

    @Test
    fun theOtpIsResentWithACountdownAndSignsIn() {
        val screen = verification("phone" to "9876543210")
        wrongPassword(screen)
        // The OTP held before the resend, kept to show that the resend issues a different one.
        val first = backend.data.otps["9876543210"]
        screen.binding.tvResentOtp.performClick()
        waitUntil { ShadowToast.getTextOfLatestToast() == "OTP resent successfully" }
        // The countdown text appears once the resend succeeds, and the resend link stays hidden
        // while it runs.
        waitUntil { screen.binding.resendTimer.text.startsWith("Resend in ") }
        assertEquals(View.GONE, screen.binding.tvResentOtp.visibility)
        // Advancing the main looper by 61 seconds runs the countdown out; the checks that follow
        // expect the resend link back.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(61))
        assertEquals("You can now resend OTP", screen.binding.resendTimer.text.toString())
        assertEquals(View.VISIBLE, screen.binding.tvResentOtp.visibility)
        // The current OTP is read from the stub's store and typed in.
        val otp = backend.data.otps["9876543210"]!!
        assertTrue(otp != first)
        screen.binding.pvOtp.setText(otp)
        screen.binding.btnVerifyOtp.performClick()
        assertEquals(MainActivity::class.java.name, nextScreen(screen).component!!.className)
        assertEquals("101", UserSession.USER_ID)
    }

    @Test
    fun theMpinSignsInWithTheTokenPassedOn() {
        // The stored token matches the extra passed in, "t-101"; with a token extra the screen
        // opens with the MPIN field showing.
        backend.data.retailer("101").token = "t-101"
        val screen = verification("phone" to "9876543210", "token" to "t-101")
        assertEquals(View.VISIBLE, screen.binding.pvMpin.visibility)
        screen.binding.pvMpin.setText("1234")
        screen.binding.btnVerifyMpin.performClick()
        val next = nextScreen(screen)
        assertEquals(MainActivity::class.java.name, next.component!!.className)
        // The phone number is carried on to the main screen.
        assertEquals("9876543210", next.getStringExtra("phone"))
        assertTrue(UserSession.loggedIn)
    }

    @Test
    fun anMpinOfOtherLengthIsRefusedOnTheScreen() {
        val screen = verification("phone" to "9876543210", "token" to "t-101")
        // Three digits is refused on the screen with a toast.
        screen.binding.pvMpin.setText("123")
        screen.binding.btnVerifyMpin.performClick()
        assertEquals("Enter 4 digit MPIN", ShadowToast.getTextOfLatestToast())
    }
}
