/*
 * Robolectric tests of where SplashScreenActivity sends the user. Each test builds it against the
 * StubBackend rule's server, and nextScreen waits until the splash is finishing, then reads the
 * class of the activity it started. The cases cover a retailer who is not logged in, one who is,
 * an offered update answered with the dialog's negative button, and a check that fails because the
 * server has stopped.
 */
package com.brivatro.retailer

import android.content.DialogInterface
import androidx.appcompat.app.AlertDialog
import com.brivatro.retailer.ui.LoginActivity
import com.brivatro.retailer.ui.MainActivity
import com.brivatro.retailer.ui.SplashScreenActivity
import com.brivatro.retailer.utils.UserSession
import org.junit.Assert.assertEquals
import org.junit.Rule
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowDialog
import stub.StubData

@RunWith(RobolectricTestRunner::class)
class SplashScreenActivityTest {
    @get:Rule
    val backend = StubBackend()

    /**
     * Waiting for finishing lets the splash's asynchronous work end first. The result is null if
     * the started intent has no component.
     */
    private fun nextScreen(splash: SplashScreenActivity): String? {
        waitUntil { splash.isFinishing }
        return shadowOf(splash).nextStartedActivity.component?.className
    }

    @Test
    fun nobodyLoggedInOpensTheLoginScreen() {
        val splash = Robolectric.buildActivity(SplashScreenActivity::class.java).setup().get()
        assertEquals(LoginActivity::class.java.name, nextScreen(splash))
    }

    @Test
    fun aLoggedInRetailerGoesToTheMainScreen() {
        UserSession.loggedIn = true
        val splash = Robolectric.buildActivity(SplashScreenActivity::class.java).setup().get()
        assertEquals(MainActivity::class.java.name, nextScreen(splash))
    }

    @Test
    fun anOfferedUpdateAsksAndLaterMovesOn() {
        // A release flagged isUpdate makes the splash ask before it leaves.
        backend.data.releases.add(StubData.Release(2, "2.0", "retailer-2.0.apk", isUpdate = true))
        val splash = Robolectric.buildActivity(SplashScreenActivity::class.java).setup().get()
        waitUntil { ShadowDialog.getLatestDialog()?.isShowing == true }
        val dialog = ShadowDialog.getLatestDialog() as AlertDialog
        // While the update dialog is up, the splash does not move on.
        assertEquals(false, splash.isFinishing)
        dialog.getButton(DialogInterface.BUTTON_NEGATIVE).performClick()
        assertEquals(LoginActivity::class.java.name, nextScreen(splash))
    }

    @Test
    fun aFailedCheckStillMovesOn() {
        // With the server stopped, the check fails, yet the splash still goes to the login screen.
        backend.server.stop()
        val splash = Robolectric.buildActivity(SplashScreenActivity::class.java).setup().get()
        assertEquals(LoginActivity::class.java.name, nextScreen(splash))
    }
}
