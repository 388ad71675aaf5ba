/*
 * Robolectric tests that drive the USB setup screen by clicking its buttons and read back the
 * sequence of progress dialogs it shows, with the UsbCable shadow in place and a PhoneStub plugged
 * in. The shown helper polls the latest AlertDialog while stepping the main looper one task at a
 * time, so each distinct title and message is captured in order. The tests cover device-owner
 * setup before and after the agent app appears on the phone, an APK install served by ApkHost, and
 * pressing setup with nothing plugged in.
 */
package com.brivatro.retailer

import android.app.AlertDialog
import android.os.Looper
import android.view.View
import com.bds.retailer.R
import com.brivatro.retailer.ui.AdbOtgActivity
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.Config
import org.robolectric.shadows.ShadowDialog
import org.robolectric.shadows.ShadowToast
import stub.ApkHost
import stub.PhoneStub
import stub.UsbCable

/** What the USB screen does, started by its own buttons, with a PhoneStub on the host's USB port. */
@RunWith(RobolectricTestRunner::class)
@Config(shadows = [UsbCable::class])
class AdbOtgTest {
    private val app = RuntimeEnvironment.getApplication()
    private val agent = "com.bds.emm/com.agent.helper.DeviceOwnerReceiver"
    /**
     * lazy delays building the activity until the first press, so a test can plug the phone in
     * before the screen starts.
     */
    private val screen by lazy { Robolectric.buildActivity(AdbOtgActivity::class.java).setup().get() }

    private fun press(button: Int) = screen.findViewById<View>(button)!!.performClick()

    /** Runs the UI thread a task at a time until the latest dialog shows [last]; gives each "title: message" it showed. */
    private fun shown(last: String): List<String> {
        // The dialog is taken once, so every step must update this same dialog for its text to be
        // recorded.
        val dialog = shadowOf(ShadowDialog.getLatestDialog() as AlertDialog)
        val seen = mutableListOf<String>()
        val end = System.currentTimeMillis() + 30000
        while (true) {
            "${dialog.title}: ${dialog.message}".let { if (seen.lastOrNull() != it) seen += it }
            if (seen.last() == last) return seen
            check(System.currentTimeMillis() < end) { "Timed out on $seen" }
            // Sleeps 10 ms when the looper is idle, letting background work post its next update,
            // and otherwise runs a single task so no intermediate dialog text is skipped; the
            // check above ends the loop after 30 s.
            shadowOf(Looper.getMainLooper()).run { if (isIdle) Thread.sleep(10) else runOneTask() }
        }
    }

    @Test
    fun setupMakesTheAgentAppTheDeviceOwnerOnceItIsInstalled() = PhoneStub("000000").use { phone ->
        phone.plugIn(app)
        press(R.id.btnUsbSetup)
        assertEquals(listOf("USB Configurator: Initializing...", "USB Configurator: Finding App...", "FAILED: App Not Installed"),
            shown("FAILED: App Not Installed"))
        // With the agent's receiver listed under its package, the second press finds the app and
        // goes on to mapping and configuring.
        phone.apps["com.bds.emm"] = listOf(agent)
        press(R.id.btnUsbSetup)
        val done = "SUCCESS: Success: Device owner set to package ComponentInfo{$agent}"
        assertEquals(listOf("USB Configurator: Initializing...", "USB Configurator: Finding App...", "SUCCESS: App Found Successfully",
            "USB Configurator: Package Mapping...", "SUCCESS: Package Mapping Success", "USB Configurator: Configuring Device...", done), shown(done))
        assertEquals(agent, phone.deviceOwner)
    }

    @Test
    fun installV3PushesTheServedApkAndInstallsIt() = PhoneStub("000000").use { phone ->
        val apk = "PK".toByteArray() + ByteArray(40000) { it.toByte() }
        // The property is set before pressing so it is in place when the install starts.
        ApkHost(apk).use { host ->
            System.setProperty("v3.apk.url", host.url)
            phone.plugIn(app)
            press(R.id.btnUsbInstall)
            assertEquals(listOf("Installing V3 App...: Downloading APK...", "Installing V3 App...: Pushing APK to device...",
                "Installing V3 App...: Installing APK...", "SUCCESS: Success"), shown("SUCCESS: Success"))
            // single() also asserts that exactly one install took place.
            assertTrue(apk.contentEquals(phone.installed.single()))
        }
    }

    @Test
    fun withNoPhoneOnUsbTheTaskSaysSoAndStops() {
        press(R.id.btnUsbSetup)
        waitUntil { ShadowToast.getTextOfLatestToast()?.toString() == "No USB device found. Connect the phone with an OTG cable." }
        // The dialog may remain but must no longer be showing once the task stops.
        assertFalse(ShadowDialog.getLatestDialog().isShowing)
    }
}
