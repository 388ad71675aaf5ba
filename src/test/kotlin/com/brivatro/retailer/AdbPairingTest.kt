/*
 * Robolectric tests of the wireless pairing screen: they open MainPairingActivity as the home
 * screen does, drive it through its buttons, dialogs and list rows, and check its status text,
 * toasts, the paired-device store and what a PhoneStub records. The main looper is paused, so idle
 * advances its clock and runs the screen's timed and posted work without real waiting. Some tests
 * pair through AdbKeyManager directly to begin with a connected phone, and one resets its
 * singleton by reflection to act like a new process. Others cover device-owner setup, a chunked
 * APK install, the download QR code and the link to the USB screen.
 */
package com.brivatro.retailer

import android.content.Context
import android.content.DialogInterface
import android.content.Intent
import android.graphics.drawable.BitmapDrawable
import android.net.nsd.NsdManager
import android.os.Looper
import android.view.View
import android.widget.EditText
import android.widget.ImageView
import android.widget.TextView
import androidx.appcompat.app.AlertDialog
import com.bds.retailer.R
import com.brivatro.retailer.ui.AdbOtgActivity
import com.brivatro.retailer.ui.MainPairingActivity
import com.brivatro.retailer.utils.AdbKeyManager
import com.brivatro.retailer.utils.PairedDevicesManager
import com.google.zxing.BinaryBitmap
import com.google.zxing.RGBLuminanceSource
import com.google.zxing.common.HybridBinarizer
import com.google.zxing.qrcode.QRCodeReader
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadow.api.Shadow
import org.robolectric.shadows.ShadowNsdManager
import org.robolectric.shadows.ShadowDialog
import org.robolectric.shadows.ShadowToast
import stub.ApkHost
import stub.PhoneStub
import java.net.ServerSocket
import java.time.Duration

@RunWith(RobolectricTestRunner::class)
class AdbPairingTest {
    private val app = RuntimeEnvironment.getApplication()
    /**
     * A getter, so each use builds a new PairedDevicesManager over the app context and reads what
     * the screen has stored.
     */
    private val store get() = PairedDevicesManager(app)

    /** Opens the pairing screen as the home screen's "connect device" action does. */
    private fun open() = Robolectric.buildActivity(MainPairingActivity::class.java, Intent(app, MainPairingActivity::class.java)).setup().get()

    /**
     * Advances the main looper's clock by ms and runs every task due by then.
     */
    private fun idle(ms: Long) = shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(ms))
    private fun status(pairing: MainPairingActivity) = pairing.binding.statusText.text.toString()
    private fun dialog() = ShadowDialog.getLatestDialog() as AlertDialog
    private fun toast() = ShadowToast.getTextOfLatestToast()?.toString()
    private fun row(pairing: MainPairingActivity, i: Int) = pairing.binding.pairedList.getChildAt(i)
    private fun <T : View> View.find(id: Int) = findViewById<T>(id)!!

    /** Pairs and connects the app's ADB identity with the phone directly, as a finished pairing leaves it. */
    private fun connected(phone: PhoneStub) = AdbKeyManager.getInstance(app).run {
        pair("127.0.0.1", phone.pairingPort, phone.pairingCode)
        connect("127.0.0.1", phone.connectPort)
    }

    /** Lets the screen's automatic scan find the phone, then opens the pairing dialog of its row and types a code. */
    private fun pairFromScan(pairing: MainPairingActivity, phone: PhoneStub, code: String, name: String) {
        // idle(1000) runs the screen's start-up work before the phone advertises; idle(30000) then
        // lets the found service become a row, and discoveredList must hold exactly one.
        idle(1000)
        phone.advertise(pairing)
        idle(30000)
        assertEquals(1, pairing.binding.discoveredList.childCount)
        pairing.binding.discoveredList.getChildAt(0).performClick()
        // dialog() is looked up at each use and returns the latest dialog, so the fields and
        // button belong to the one the row click opened.
        dialog().findViewById<EditText>(R.id.et_pairing_code)!!.setText(code)
        dialog().findViewById<EditText>(R.id.et_device_name)!!.setText(name)
        dialog().getButton(DialogInterface.BUTTON_POSITIVE).performClick()
    }

    @Test
    fun openedFromHomeItListsPairedPhonesWithTheirReachability() = PhoneStub("111111").use { phone ->
        val closedPort = ServerSocket(0).use { it.localPort }
        store.addDevice(phone.pairingPort, "127.0.0.1", "Shop phone")
        // An empty name makes the screen fall back to a numbered label, Device 2 for the second
        // row.
        store.addDevice(closedPort, "127.0.0.1", "")
        val pairing = open()
        // Waits until both status icons have a content description, the sign that each
        // reachability check has ended.
        waitUntil { (0..1).all { row(pairing, it).find<ImageView>(R.id.ivStatus).contentDescription != null } }
        assertEquals(listOf("Shop phone", "Device 2"), (0..1).map { row(pairing, it).find<TextView>(R.id.tvName).text.toString() })
        assertEquals(listOf("Online", "Offline"), (0..1).map { row(pairing, it).find<ImageView>(R.id.ivStatus).contentDescription })
    }

    @Test
    fun aDiscoveredPhonePairsWithItsCodeAndIsStored() = PhoneStub("482913").use { phone ->
        val pairing = open()
        pairFromScan(pairing, phone, "482913", "Counter phone")
        waitUntil(30000) { status(pairing) == "✅ Paired with Counter phone" }
        // One entry in phone.trusted and one stored entry at the pairing port show the pairing
        // both succeeded and was saved.
        assertEquals(1, phone.trusted.size)
        assertEquals(listOf("127.0.0.1:${phone.pairingPort}"), store.getDevices().map { "${it.ip}:${it.port}" })
        assertEquals(1, pairing.binding.pairedList.childCount)
    }

    @Test
    fun aWrongCodeFailsAndStoresNothing() = PhoneStub("482913").use { phone ->
        val pairing = open()
        // The typed code, 000000, differs from the phone's 482913, so the pairing must fail.
        pairFromScan(pairing, phone, "000000", "")
        waitUntil(30000) { status(pairing) == "❌ Pairing failed" }
        assertEquals("Pair failed:\nWrong pairing code", toast())
        assertTrue(phone.trusted.isEmpty() && store.getDevices().isEmpty())
    }

    @Test
    fun connectAllFindsTheConnectPortAndConnects() = PhoneStub("222222").use { phone ->
        // A new process starts with no key manager; this test's app makes its own.
        val restart = { AdbKeyManager::class.java.getDeclaredField("INSTANCE").apply { isAccessible = true }.set(null, null) }
        restart()
        AdbKeyManager.getInstance(app).pair("127.0.0.1", phone.pairingPort, "222222")
        store.addDevice(phone.pairingPort, "127.0.0.1", "Shop phone")
        // The system clears the app's cache (low storage), and the app starts again: its ADB identity stays the paired one.
        app.cacheDir.deleteRecursively()
        restart()
        val pairing = open()
        pairing.binding.btnConnectAll.performClick()
        assertEquals("Connect to 1 paired devices?", dialog().findViewById<TextView>(android.R.id.message)!!.text)
        dialog().getButton(DialogInterface.BUTTON_POSITIVE).performClick()
        // Gives the screen up to 50 steps of 100 ms to reach its searching status before the phone
        // advertises.
        repeat(50) { if (!status(pairing).startsWith("🔍")) idle(100) }
        phone.advertise(pairing)
        idle(15000)
        waitUntil(30000) { status(pairing) == "✅ Connected to 127.0.0.1" }
        // A connectionCount of 1 shows the store recorded exactly this connection.
        assertEquals(1, store.getDevices().single().connectionCount)
    }

    @Test
    fun aPhoneThatNeverPairedRefusesTheConnection() = PhoneStub("333333").use { phone ->
        store.addDevice(phone.pairingPort, "127.0.0.1", "Stranger")
        val pairing = open()
        row(pairing, 0).performClick()
        phone.advertise(pairing)
        idle(15000)
        waitUntil(30000) { status(pairing) == "❌ Connection failed" }
        assertEquals("Failed to connect: Unauthorized: device not paired", toast())
    }

    @Test
    fun withoutAConnectServiceNoPortIsFound() = PhoneStub("333333").use { phone ->
        store.addDevice(phone.pairingPort, "127.0.0.1", "Shop phone")
        val pairing = open()
        row(pairing, 0).performClick()
        // connectable = false advertises no connect service, so the screen has no port to try.
        phone.advertise(pairing, connectable = false)
        idle(15000)
        assertEquals("No connect port found for 127.0.0.1", status(pairing))
        assertEquals("No paired connect port for 127.0.0.1", toast())
    }

    @Test
    fun closingTheScreenStopsItsBrowsesAndFreesTheMulticastLock() {
        store.addDevice(5555, "127.0.0.1", "Shop phone")
        // Kept as the controller so the test can drive pause, stop and destroy itself.
        val screen = Robolectric.buildActivity(MainPairingActivity::class.java, Intent(app, MainPairingActivity::class.java)).setup()
        val pairing = screen.get()
        idle(1000)
        row(pairing, 0).performClick()
        val nsd = Shadow.extract<ShadowNsdManager>(pairing.getSystemService(Context.NSD_SERVICE) as NsdManager)
        // Clicking a paired row starts exactly one connect-service browse on the shadow
        // NsdManager, the baseline for the checks after destroy.
        assertEquals(1, nsd.getDiscoveryListeners("_adb-tls-connect._tcp")?.size)
        screen.pause().stop().destroy()
        // idle(0) runs the tasks posted during destroy without moving the clock.
        idle(0)
        assertTrue(nsd.getDiscoveryListeners("_adb-tls-pairing._tcp").isNullOrEmpty())
        assertTrue(nsd.getDiscoveryListeners("_adb-tls-connect._tcp").isNullOrEmpty())
        // The multicast lock must still exist but no longer be held.
        assertEquals(false, pairing.wifiScanner.multicastLock!!.isHeld)
    }

    @Test
    fun forgettingAPairedPhoneRemovesIt() {
        store.addDevice(5555, "127.0.0.1", "Old phone")
        val pairing = open()
        row(pairing, 0).find<View>(R.id.btnForget).performClick()
        dialog().getButton(DialogInterface.BUTTON_POSITIVE).performClick()
        waitUntil { pairing.binding.pairedList.childCount == 0 }
        assertTrue(store.getDevices().isEmpty())
    }

    @Test
    fun setupMakesTheAgentTheDeviceOwner() = PhoneStub("444444").use { phone ->
        connected(phone)
        val pairing = open()
        pairing.binding.btnSetup.performClick()
        waitUntil(30000) { status(pairing) == "✅ Setup completed successfully!" }
        assertEquals("com.bds.emm/com.agent.helper.DeviceOwnerReceiver", phone.deviceOwner)
    }

    @Test
    fun setupOnAPhoneWithAnotherOwnerReportsTheRefusal() = PhoneStub("444444").use { phone ->
        phone.deviceOwner = "com.other.mdm/.Admin"
        connected(phone)
        val pairing = open()
        pairing.binding.btnSetup.performClick()
        waitUntil(30000) { status(pairing).startsWith("❌ Setup failed") }
        assertTrue(status(pairing).contains("device owner (ComponentInfo{com.other.mdm/.Admin}) is already set"))
        assertEquals("com.other.mdm/.Admin", phone.deviceOwner)
    }

    @Test
    fun installV3PushesTheApkInChunksAndInstallsIt() = PhoneStub("555555").use { phone ->
        val apk = "PK".toByteArray() + ByteArray(40000) { it.toByte() }
        ApkHost(apk).use { host ->
            System.setProperty("v3.apk.url", host.url)
            connected(phone)
            val pairing = open()
            pairing.binding.btnInstall.performClick()
            waitUntil(30000) { toast() == "✅ App installed successfully!" }
            assertTrue(apk.contentEquals(phone.installed.single()))
            // The 40002-byte APK must reach the phone as exactly three echo commands.
            assertEquals(3, phone.commands.count { it.startsWith("echo ") })
        }
    }

    @Test
    fun theDownloadQrHoldsTheV3Link() {
        val pairing = open()
        pairing.binding.btnDownload.performClick()
        val sheet = ShadowDialog.getLatestDialog()
        assertEquals("Scan to Download V3 App", sheet.findViewById<TextView>(R.id.tvTitle)!!.text)
        val qr = (sheet.findViewById<ImageView>(R.id.qrImageView)!!.drawable as BitmapDrawable).bitmap
        // getPixels copies the whole bitmap row by row into an ARGB array that RGBLuminanceSource
        // reads as luminance.
        val pixels = IntArray(qr.width * qr.height).also { qr.getPixels(it, 0, qr.width, 0, 0, qr.width, qr.height) }
        // Decoding the shown image with zxing checks what the QR encodes, not just that an image
        // is there.
        val text = QRCodeReader().decode(BinaryBitmap(HybridBinarizer(RGBLuminanceSource(qr.width, qr.height, pixels)))).text
        assertEquals("https://downloads.example/app_V3_v3.0.5.apk", text)
    }

    @Test
    fun theOtgButtonOpensTheUsbScreen() {
        val pairing = open()
        pairing.binding.btnOtg.performClick()
        // nextStartedActivity removes and returns the intent the click started, so it can be
        // reused to build the next screen.
        val next = shadowOf(pairing).nextStartedActivity
        assertEquals(AdbOtgActivity::class.java.name, next.component?.className)
        // Building AdbOtgActivity from that intent checks it can be set up from it without
        // throwing.
        Robolectric.buildActivity(AdbOtgActivity::class.java, next).setup()
    }
}
