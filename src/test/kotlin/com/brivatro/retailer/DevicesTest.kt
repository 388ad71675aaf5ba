/*
 * Robolectric tests for the device features hosted by MainActivity. They cover listing and
 * filtering devices, device details and their commands, registration, EMI plans, loans, KYC,
 * signatures and mandates. setUp builds MainActivity, signs in retailer 101 in the stub data and
 * sets the DialogUtils loading and alert dialogs to null. show puts a fragment into the activity's
 * frame container and idles the main looper so the fragment is created before use. Small helpers
 * answer the latest dialog (pick, yes, pickDate), lay out RecyclerViews so their rows exist, and
 * find rows by device name. Results are checked in the stub's device maps, loans, keys, mandates
 * and KYC records, or in toasts.
 */
package com.brivatro.retailer

import android.app.Activity
import android.app.Dialog
import android.content.DialogInterface
import android.content.Intent
import android.graphics.drawable.BitmapDrawable
import android.os.Looper
import android.view.MotionEvent
import android.view.View
import android.widget.Button
import android.widget.EditText
import android.widget.FrameLayout
import android.widget.ImageView
import android.widget.ListView
import android.widget.TextView
import androidx.fragment.app.Fragment
import androidx.recyclerview.widget.RecyclerView
import adapter.DevicesAdapter
import adapter.FilterAdapter
import com.bds.retailer.R
import com.brivatro.retailer.data.model.DeviceItem
import com.brivatro.retailer.ui.LoginOtpVerificationActivity
import com.brivatro.retailer.ui.MainActivity
import com.brivatro.retailer.ui.MultiDashboardActivity
import com.brivatro.retailer.ui.RegistrationActivity
import com.brivatro.retailer.ui.PayLoanActivity
import com.brivatro.retailer.ui.ViewLoanActivity
import com.brivatro.retailer.ui.fragment.AddEmiFragment
import com.brivatro.retailer.ui.fragment.AddSignatureFragment
import com.brivatro.retailer.ui.fragment.DeviceDetailsFragment
import com.brivatro.retailer.ui.fragment.DevicesFragment
import com.brivatro.retailer.ui.fragment.EditDevicesFragment
import com.brivatro.retailer.ui.fragment.EnachHistoryAdapter
import com.brivatro.retailer.ui.fragment.HomeFragment
import com.brivatro.retailer.ui.fragment.KycFragment
import com.brivatro.retailer.ui.fragment.ProfileFragment
import com.brivatro.retailer.ui.fragment.RegisterDeviceFragment
import com.brivatro.retailer.ui.fragment.TransactionFragment
import com.brivatro.retailer.utils.DialogUtils
import com.brivatro.retailer.utils.DrawingViewUtils
import com.brivatro.retailer.utils.UserSession
import com.google.gson.Gson
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Rule
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.GraphicsMode
import org.robolectric.shadows.ShadowDialog
import org.robolectric.shadows.ShadowToast
import stub.StubData
import java.time.Instant
import java.time.LocalDate
import java.time.ZoneId

@RunWith(RobolectricTestRunner::class)
class DevicesTest {
    @get:Rule
    val backend = StubBackend()
    private lateinit var activity: MainActivity

    @Before
    fun signIn() {
        activity = Robolectric.buildActivity(MainActivity::class.java).setup().get()
        backend.data.signInAs("101")
        // Both static dialog fields are cleared so that no dialog kept from an earlier test is
        // reused.
        DialogUtils.loadingDialog = null
        DialogUtils.alertDialog = null
    }

    /**
     * Adds the fragment under the tag "shown" and idles the main looper so it is created before
     * the caller touches its binding; the restore check later finds the fragment by that tag.
     */
    private fun <F : Fragment> show(fragment: F): F {
        DialogUtils.showFragment(fragment, activity.supportFragmentManager, "shown", activity.findViewById(R.id.frameContainer)!!)
        shadowOf(Looper.getMainLooper()).idle()
        return fragment
    }

    /**
     * Serializes the stub's device map to JSON and parses it back into a DeviceItem, so the
     * fragment gets a model carrying the stub's fields.
     */
    private fun item(id: Int) = Gson().fromJson(Gson().toJson(backend.data.device(id)), DeviceItem::class.java)
    private fun dialog() = ShadowDialog.getLatestDialog()
    private fun toast() = ShadowToast.getTextOfLatestToast()
    /**
     * A non-null lookup, so a missing view fails the test at once.
     */
    private fun <T : View> View.find(id: Int) = findViewById<T>(id)!!

    /** Picks the row labelled text of the latest list dialog. */
    private fun pick(text: String) {
        val d = dialog()
        // The latest dialog may be a platform or an AppCompat AlertDialog; both expose a listView.
        val list = (d as? android.app.AlertDialog)?.listView ?: (d as androidx.appcompat.app.AlertDialog).listView
        pickIn(list, text)
    }

    private fun pickIn(list: ListView, text: String) {
        // Takes the first adapter position whose item's toString equals text; if none matches,
        // first throws.
        val i = (0 until list.adapter.count).first { list.adapter.getItem(it).toString() == text }
        // A fresh row view from the adapter is passed, since the ListView may have no laid-out
        // children.
        list.performItemClick(list.adapter.getView(i, null, list), i, i.toLong())
        shadowOf(Looper.getMainLooper()).idle()
    }

    private fun yes() {
        val d = dialog()
        ((d as? android.app.AlertDialog)?.getButton(DialogInterface.BUTTON_POSITIVE) ?: (d as androidx.appcompat.app.AlertDialog).getButton(DialogInterface.BUTTON_POSITIVE)).performClick()
        shadowOf(Looper.getMainLooper()).idle()
    }

    private fun rows(list: RecyclerView): List<View> {
        // An exact 1080×4000 measure and layout makes the RecyclerView create child views for the
        // rows that fit in that height.
        list.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY), View.MeasureSpec.makeMeasureSpec(4000, View.MeasureSpec.EXACTLY))
        list.layout(0, 0, 1080, 4000)
        return (0 until list.childCount).map { list.getChildAt(it) }
    }

    private fun rowOf(list: RecyclerView, name: String) = rows(list).first { it.find<TextView>(R.id.tvDeviceName).text == name }

    /**
     * Shows the device list for the given filter and waits for a DevicesAdapter, which marks the
     * first load as arrived.
     */
    private fun devicesScreen(filter: String): DevicesFragment {
        val screen = show(DevicesFragment(filter))
        waitUntil { screen.binding.rvDevices.adapter is DevicesAdapter }
        return screen
    }

    @Test
    fun theListFollowsStatusSearchFilterSheetAndCategory() {
        val screen = devicesScreen("active")
        // Two active devices; the search hint reports the count.
        assertEquals("( Devices 2 )", screen.binding.etSearch.hint)
        screen.binding.etSearch.setText("Meena")
        // Typing in the search filters the adapter; "Meena" matches one device.
        assertEquals(1, screen.binding.rvDevices.adapter!!.itemCount)

        screen.binding.ivFilter.performClick()
        val sheet = dialog()
        // Applying the sheet's Lock option leaves one device, Suresh Patil.
        sheet.findViewById<TextView>(R.id.txtLock)!!.performClick()
        sheet.findViewById<Button>(R.id.btnApply)!!.performClick()
        waitUntil { screen.binding.etSearch.hint == "( Devices 1 )" }
        // Clearing the search shows every row of the locked list.
        screen.binding.etSearch.setText("")
        assertEquals(listOf("Suresh Patil"), rows(screen.binding.rvDevices).map { it.find<TextView>(R.id.tvDeviceName).text })

        screen.binding.btnFilter.performClick()
        // Picking a key category swaps in a FilterAdapter and renames both the hint and the
        // button.
        pick("Parental Starter")
        waitUntil { screen.binding.rvDevices.adapter is FilterAdapter }
        assertEquals("( Parental 1 )", screen.binding.etSearch.hint)
        assertEquals("Parental Starter", screen.binding.btnFilter.text)

        // A search typed while a list is on its way narrows that list when it comes.
        val shown = screen.binding.rvDevices.adapter
        screen.binding.btnFilter.performClick()
        (dialog() as android.app.AlertDialog).listView.run { performItemClick(adapter.getView(1, null, this), 1, 1) }
        screen.binding.etSearch.setText("Nobody")
        // A different adapter object shows the new list has replaced the shown one, and "Nobody"
        // matches none of its rows.
        waitUntil { screen.binding.rvDevices.adapter !== shown }
        assertEquals(0, screen.binding.rvDevices.adapter!!.itemCount)

        // Rebuilt after a rotation or a restart, the screen lists the active devices again.
        val again = restored(activity).supportFragmentManager.findFragmentByTag("shown") as DevicesFragment
        waitUntil { again.binding.etSearch.hint == "( Devices 2 )" }
    }

    private fun pickDate(year: Int, month: Int, day: Int) {
        // DatePickerDialog months count from zero: pickDate(2024, 4, 1) means 1 May 2024.
        val picker = dialog() as android.app.DatePickerDialog
        picker.updateDate(year, month, day)
        picker.getButton(DialogInterface.BUTTON_POSITIVE).performClick()
        shadowOf(Looper.getMainLooper()).idle()
    }

    @Test
    fun aDateRangeNarrowsTheList() {
        val screen = devicesScreen("all")
        // The all filter lists the stub's three devices.
        assertEquals("( Devices 3 )", screen.binding.etSearch.hint)
        screen.binding.ivCalendar.performClick()
        // Checking Today fills the start date field with the screen's startDate and reloads
        // without Apply.
        screen.binding.radioGroup.check(R.id.radioToday)
        assertEquals(screen.startDate, screen.binding.tvStartDate.text.toString())
        waitUntil { screen.binding.etSearch.hint == "( Devices 0 )" } // the day's list, without Apply
        // Applying the sheet over the same range keeps the count at 0.
        screen.binding.ivFilter.performClick()
        dialog().findViewById<Button>(R.id.btnApply)!!.performClick()
        waitUntil { screen.binding.etSearch.hint == "( Devices 0 )" }

        screen.binding.radioGroup.check(R.id.radioCustomDate)
        // Tapping the end date before any start date is refused with a toast.
        screen.binding.llEndDate.performClick()
        assertEquals("Please select start date first", toast())
        screen.binding.customDateButton.performClick()
        pickDate(2024, 4, 1)
        screen.binding.llEndDate.performClick()
        pickDate(2024, 4, 10)
        // Month 4, day 1 becomes 2024-05-01, and month 4, day 10 becomes 2024-05-10.
        assertEquals("2024-05-01" to "2024-05-10", screen.startDate to screen.endDate)
        screen.binding.ivFilter.performClick()
        dialog().findViewById<Button>(R.id.btnApply)!!.performClick()
        // Two of the three devices fall within that range.
        waitUntil { screen.binding.etSearch.hint == "( Devices 2 )" }
    }

    @Test
    fun lockDeleteAndEditFromTheList() {
        val screen = devicesScreen("all")
        // Meena Kumari is device 501; its Lock button asks first, then the stub records
        // deivce_lock "1" and the button turns into Unlock.
        rowOf(screen.binding.rvDevices, "Meena Kumari").find<Button>(R.id.btnLock).performClick()
        yes()
        waitUntil { backend.data.device(501)["deivce_lock"] == "1" }
        waitUntil { toast() == "Lock done" }
        assertEquals("Unlock", rowOf(screen.binding.rvDevices, "Meena Kumari").find<Button>(R.id.btnLock).text)

        // Kiran Joshi is device 503; the delete runs without any confirmation being answered.
        rowOf(screen.binding.rvDevices, "Kiran Joshi").find<Button>(R.id.btnDelete).performClick()
        waitUntil { toast() == "Device deleted" }
        assertTrue(backend.data.devices.none { it["deviceId"] == 503 })
        // The list refreshes to the two devices left.
        waitUntil { screen.binding.etSearch.hint == "( Devices 2 )" }

        rowOf(screen.binding.rvDevices, "Suresh Patil").find<Button>(R.id.btnEdit).performClick()
        shadowOf(Looper.getMainLooper()).idle()
        // The fragment under callDetailsDialogFragment carries 502, the id behind Suresh Patil's
        // row.
        assertEquals(502, (activity.supportFragmentManager.findFragmentByTag("callDetailsDialogFragment") as EditDevicesFragment).deviceId)
    }

    @Test
    fun detailsSwitchesAndLifecycleCommandsChangeTheDevice() {
        val screen = show(DeviceDetailsFragment(item(503)))
        // The key type name, Normal Key, shows the details have loaded before any switch is used.
        waitUntil { screen.binding.tvRootName.text == "Normal Key" }
        // Toggling a switch sends its command at once, and the stub records camera_lock "1".
        screen.binding.swCamera.isChecked = true
        waitUntil { backend.data.device(503)["camera_lock"] == "1" }
        screen.binding.swDeviceLock.isChecked = true
        // The screen's own deviceItem is waited on as well, so the next command sees the locked
        // state.
        waitUntil { backend.data.device(503)["deivce_lock"] == "1" && screen.deviceItem.deivce_lock == "1" }

        screen.binding.btnUninstall.performClick()
        yes()
        // While the device is locked, uninstall is refused on the screen after the confirmation.
        assertEquals("Locked device can not be uninstalled !!", toast())
        screen.binding.swDeviceLock.isChecked = false
        waitUntil { backend.data.device(503)["deivce_lock"] == "2" && screen.deviceItem.deivce_lock == "2" }
        // In the stub, Inactive sets status "4", Activate sets "2" and Uninstall sets "3".
        screen.binding.btnInactive.performClick()
        yes()
        waitUntil { backend.data.device(503)["status"] == "4" }
        screen.binding.btnActivate.performClick()
        yes()
        waitUntil { backend.data.device(503)["status"] == "2" }
        screen.binding.btnUninstall.performClick()
        yes()
        waitUntil { backend.data.device(503)["status"] == "3" && screen.binding.tvDeviceInfo.text.contains("Uninstalled") }
        screen.binding.swGps.isChecked = true
        // Once the device is uninstalled, a further switch is refused with a toast.
        waitUntil { toast() == "The device is uninstalled" }
    }

    @Test
    fun detailsRemovalCodeMpinPhoneAndNote() {
        val screen = show(DeviceDetailsFragment(item(501)))
        // Device 501 has 2000 paid and 8000 pending; the loan test starts from the same figures.
        waitUntil { screen.binding.tvPaidAmount.text == "2000" }
        assertEquals("8000", screen.binding.tvPendingAmount.text)

        screen.binding.btnRemoveCode.performClick()
        waitUntil { dialog()?.findViewById<TextView>(R.id.tvGeneratedPassword) != null }
        // The code in the dialog is the stub's permissionRemoveCode for 501.
        assertEquals(backend.data.device(501)["permissionRemoveCode"], dialog().findViewById<TextView>(R.id.tvGeneratedPassword)!!.text.toString())
        dialog().findViewById<View>(R.id.iv_close_dailog)!!.performClick()

        // Turning the pin lock on asks for an MPIN, and 9999 fails.
        screen.binding.swPinLock.isChecked = true
        val pin = dialog()
        pin.findViewById<EditText>(R.id.etPin)!!.setText("9999")
        pin.findViewById<Button>(R.id.btnSubmit)!!.performClick()
        waitUntil { toast() == "Mpin Authentication Failed !!" }

        screen.binding.btnUpdatePhone.performClick()
        shadowOf(Looper.getMainLooper()).idle()
        val phone = dialog() as android.app.AlertDialog
        // The phone dialog's EditText is found by walking its view tree.
        findEdit(phone).setText("9111111111")
        phone.getButton(DialogInterface.BUTTON_POSITIVE).performClick()
        waitUntil { backend.data.device(501)["phoneNumber"] == "9111111111" }

        screen.binding.btnNote.performClick()
        shadowOf(Looper.getMainLooper()).idle()
        val note = dialog() as android.app.AlertDialog
        // An empty note is refused with a field error; the second submit, with text, is stored.
        note.getButton(DialogInterface.BUTTON_POSITIVE).performClick()
        assertEquals("Note cannot be empty", findEdit(note).error)
        findEdit(note).setText("Pays on the 5th")
        note.getButton(DialogInterface.BUTTON_POSITIVE).performClick()
        waitUntil { backend.data.device(501)["userNote"] == "Pays on the 5th" }
    }

    @Test
    fun thePinLockSwitchLocksTheDeviceOnlyAfterTheRightMpin() {
        val screen = show(DeviceDetailsFragment(item(503)))
        waitUntil { screen.binding.tvRootName.text == "Normal Key" }
        // Turns the pin lock switch on, which opens the MPIN dialog, then submits mpin.
        fun pinLock(mpin: String) {
            screen.binding.swPinLock.isChecked = true
            dialog().findViewById<EditText>(R.id.etPin)!!.setText(mpin)
            dialog().findViewById<Button>(R.id.btnSubmit)!!.performClick()
        }
        pinLock("9999")
        waitUntil { toast() == "Mpin Authentication Failed !!" }
        // A failed MPIN leaves pin_lock unset in the stub.
        assertEquals(null, backend.data.device(503)["pin_lock"])
        screen.binding.swPinLock.isChecked = false
        // Turning the switch off sends "2" without asking for an MPIN.
        waitUntil { backend.data.device(503)["pin_lock"] == "2" }
        pinLock("1234")
        // 1234 is accepted, and the stub records pin_lock "1".
        waitUntil { backend.data.device(503)["pin_lock"] == "1" }
    }

    private fun findEdit(dialog: Dialog): EditText {
        // Depth-first search: returns the view itself if it is an EditText, otherwise the first
        // EditText found under a group's children in order, or null.
        fun walk(v: View): EditText? = v as? EditText ?: (v as? android.view.ViewGroup)?.let { g -> (0 until g.childCount).firstNotNullOfOrNull { walk(g.getChildAt(it)) } }
        return walk(dialog.window!!.decorView)!!
    }

    /**
     * Fills name and phone, picks Nepal for the country code, then picks the key type from its
     * dialog, Normal Key unless another is given.
     */
    private fun fillRegistration(screen: RegisterDeviceFragment, key: String = "Normal Key") {
        screen.binding.etName.setText("Farah Khan")
        screen.binding.etPhone.setText("9000000055")
        screen.binding.tvCountryCode.performClick()
        waitUntil { dialog()?.findViewById<RecyclerView>(R.id.recyclerView)?.adapter != null }
        // The country list's rows are TextViews; the first one containing Nepal is tapped.
        rows(dialog().findViewById(R.id.recyclerView)!!).first { (it as TextView).text.contains("Nepal") }.performClick()
        screen.binding.tvKeyType.performClick()
        pick(key)
    }

    private fun pickBrand(screen: RegisterDeviceFragment) {
        screen.binding.etBrand.performClick()
        waitUntil { dialog()?.findViewById<RecyclerView>(R.id.recyclerView)?.adapter != null }
        rows(dialog().findViewById(R.id.recyclerView)!!).first { (it as TextView).text == "Samsung" }.performClick()
    }

    /**
     * Picks Samsung, draws one stroke on the signature dialog's pad and submits it; the fragment
     * must then hold a signature bitmap.
     */
    private fun pickBrandAndSign(screen: RegisterDeviceFragment) {
        pickBrand(screen)
        screen.binding.btnSignature.performClick()
        sign(dialog().findViewById(R.id.main_drawing_view)!!)
        dialog().findViewById<Button>(R.id.btnSubmitSignature)!!.performClick()
        assertTrue(screen.signatureBitmap != null)
    }

    /** Sends the filled form through the eligibility check. */
    private fun checkAndRegister(screen: RegisterDeviceFragment) {
        screen.binding.btnRegister.performClick()
        // The eligibility dialog's title confirms the check passed, and Done carries on with the
        // registration.
        waitUntil { dialog()?.findViewById<TextView>(R.id.tvStatusTitle)?.text == "Device Eligible" }
        dialog().findViewById<Button>(R.id.btnDone)!!.performClick()
    }

    /** Registers the filled form: eligibility, then the device, which goes on to its EMI form. */
    private fun register(screen: RegisterDeviceFragment, imei: String): MutableMap<String, Any?> {
        checkAndRegister(screen)
        // The EMI form appearing under addEmiFragment marks the registration as done; the new stub
        // device is then found by its first IMEI.
        waitUntil { activity.supportFragmentManager.findFragmentByTag("addEmiFragment") != null }
        return backend.data.devices.first { it["imei_no1"] == imei }
    }

    private fun newDeviceForm(imei: String): RegisterDeviceFragment {
        // The form is used only once its setting is non-null.
        val screen = show(RegisterDeviceFragment(null, "2", null, null, false))
        waitUntil { screen.setting != null }
        fillRegistration(screen)
        screen.binding.etImei1.setText(imei)
        pickBrandAndSign(screen)
        return screen
    }

    @Test
    fun registerANewDeviceWithBrandCountryImagesAndSignature() {
        val screen = show(RegisterDeviceFragment(null, "2", null, null, false))
        waitUntil { screen.setting != null }
        fillRegistration(screen)
        // Nepal's dialing code is shown without a plus.
        assertEquals("977", screen.binding.tvCountryCode.text)
        screen.binding.btnScanImei1.performClick()
        // The scan starts an activity for result; answering it with SCAN_RESULT fills the first
        // IMEI field.
        val scan = shadowOf(activity).nextStartedActivityForResult
        shadowOf(activity).receiveResult(scan.intent, Activity.RESULT_OK, Intent().putExtra("SCAN_RESULT", "356938035643999"))
        shadowOf(Looper.getMainLooper()).idle()
        assertEquals("356938035643999", screen.binding.etImei1.text.toString())

        val photo = java.io.File(activity.cacheDir, "pick.png")
        // An 8×8 PNG written to the cache directory serves as the gallery pick.
        photo.outputStream().use { android.graphics.Bitmap.createBitmap(8, 8, android.graphics.Bitmap.Config.ARGB_8888).compress(android.graphics.Bitmap.CompressFormat.PNG, 100, it) }
        screen.binding.btnSelfie.performClick()
        // Item 1 of the selfie dialog is the gallery; the next test uses item 0, the camera.
        shadowOf(dialog() as android.app.AlertDialog).clickOnItem(1)
        val gallery = shadowOf(activity).nextStartedActivityForResult
        shadowOf(activity).receiveResult(gallery.intent, Activity.RESULT_OK, Intent().setData(android.net.Uri.fromFile(photo)))
        shadowOf(Looper.getMainLooper()).idle()
        assertTrue(screen.selfieUri != null)

        pickBrandAndSign(screen)
        val device = register(screen, "356938035643999")
        // Expected: Samsung is brandId "1", the user id is the number 101 and Normal Key is
        // keyType "1".
        assertEquals(listOf("Farah Khan", "9000000055", "1", 101, "1"), listOf("fullName", "phoneNumber", "brandId", "userId", "keyType").map { device[it] })
        // Both uploaded images are stored as file: references.
        assertTrue(device["customerSelfi"].toString().startsWith("file:") && device["customerSignature"].toString().startsWith("file:"))
        // The EMI form opens for the new device's id.
        assertEquals(device["deviceId"].toString(), (activity.supportFragmentManager.findFragmentByTag("addEmiFragment") as AddEmiFragment).deviceId)
    }

    @Test
    fun aDeviceIsRegisteredWithACameraSelfie() {
        // Granting the camera permission lets the camera option start without a permission prompt.
        shadowOf(activity.application).grantPermissions(android.Manifest.permission.CAMERA)
        val screen = newDeviceForm("356938035643981")
        screen.binding.btnSelfie.performClick()
        shadowOf(dialog() as android.app.AlertDialog).clickOnItem(0)
        val camera = shadowOf(activity).nextStartedActivityForResult.intent
        // The camera intent carries its output URI; a JPEG written there is the picture the result
        // refers to.
        val picture = camera.getParcelableExtra<android.net.Uri>(android.provider.MediaStore.EXTRA_OUTPUT)!!
        activity.contentResolver.openOutputStream(picture)!!.use {
            android.graphics.Bitmap.createBitmap(8, 8, android.graphics.Bitmap.Config.ARGB_8888).compress(android.graphics.Bitmap.CompressFormat.JPEG, 90, it)
        }
        // The camera result carries no data, so the picture comes only from the output URI.
        shadowOf(activity).receiveResult(camera, Activity.RESULT_OK, null)
        shadowOf(Looper.getMainLooper()).idle()
        assertTrue(register(screen, "356938035643981")["customerSelfi"].toString().startsWith("file:"))
    }

    @Test
    fun aSignedInRetailersDeviceAndListsAreItsOwnAndACallWithoutTokenIsRefused() {
        // A key and a mandate belonging to 102 are added so the lists can be checked for 102's own
        // entries.
        backend.data.keys.add(mutableMapOf("id" to 2, "user_id" to 102, "category" to "parental", "customer_name" to "Mohan Das", "total_key" to 1))
        backend.data.mandates += StubData.Mandate(9003, "504", mapOf("userId" to "102", "nameOfCustomer" to "Anil Rao"))
        // The Android ID is set before the sign-in screen reads it.
        android.provider.Settings.Secure.putString(activity.contentResolver, android.provider.Settings.Secure.ANDROID_ID, "a1b2c3")
        val login = Robolectric.buildActivity(LoginOtpVerificationActivity::class.java,
            Intent(activity, LoginOtpVerificationActivity::class.java).putExtra("phone", "9123456780")).setup().get()
        login.binding.etPassword.setText("secret456")
        login.binding.btnVerifyPassword.performClick()
        // Password sign-in as 102 switches the session user.
        waitUntil { UserSession.USER_ID == "102" }
        // The new device is owned by 102, the signed-in retailer, not by 101 from setUp.
        assertEquals(102, register(newDeviceForm("356938035643972"), "356938035643972")["userId"])

        home(activity).binding.transactionHistory.performClick()
        val history = shown(activity) as TransactionFragment
        // Tab 2 of the transaction screen lists e-NACH mandates; it shows 102's single mandate,
        // 9003.
        history.binding.tabLayout.getTabAt(2)!!.select()
        waitUntil { (history.binding.recyclerView.adapter as? EnachHistoryAdapter)?.itemCount == 1 }
        assertEquals("9003", history.enachHistoryAdapter.originalItems[0].enachMandateId)

        val keys = devicesScreen("all")
        keys.binding.btnFilter.performClick()
        pick("Parental Starter")
        waitUntil { keys.binding.etSearch.hint == "( Parental 1 )" }
        // The parental key row shows 102's customer, Mohan Das.
        assertTrue((rows(keys.binding.rvDevices)[0] as TextView).text.contains("Mohan Das"))
        // Clearing the session token makes the next fetch fail with a toast.
        UserSession.USER_ACCESS_TOKEN = ""
        keys.binding.btnFilter.performClick()
        pick("Parental Starter")
        waitUntil { toast() == "Not signed in" }
    }

    /** Taps a dashboard card and opens the registration screen it starts, for the card's key type. */
    private fun formFromCard(dash: MultiDashboardActivity, card: View, type: String): RegisterDeviceFragment {
        card.performClick()
        val intent = shadowOf(dash).nextStartedActivity
        // Each card passes its own type extra, and the registration screen is built from that
        // intent.
        assertEquals(type, intent.getStringExtra("type"))
        val registration = Robolectric.buildActivity(RegistrationActivity::class.java, intent).setup().get()
        val form = registration.supportFragmentManager.findFragmentById(R.id.frameContainer) as RegisterDeviceFragment
        waitUntil { form.setting != null }
        return form
    }

    @Test
    fun theDashboardCardsRegisterKeysAndADiagnosticDeviceForTheSignedInRetailer() {
        val dash = Robolectric.buildActivity(MultiDashboardActivity::class.java).setup().get()
        dash.binding.cardLoan.performClick()
        // The loan card only shows a coming-soon message.
        assertEquals("This feature is coming soon !!", dialog().findViewById<TextView>(android.R.id.message)!!.text.toString())

        val parental = formFromCard(dash, dash.binding.cardParentControl, "5")
        fillRegistration(parental, "Parental Starter")
        // The key form is submitted without IMEI, brand or signature, and the stub records a key
        // with this count for 101.
        parental.binding.etTotalKey.setText("2")
        parental.binding.btnRegister.performClick()
        waitUntil { backend.data.keys.any { it["customer_name"] == "Farah Khan" && it["category"] == "parental" && it["total_key"] == 2 && it["user_id"] == 101 } }
        val registration = parental.requireActivity() as RegistrationActivity
        // Once the key is saved the registration screen shows its home fragment; the support icon
        // opens the profile and back returns to home.
        waitUntil { shown(registration) is HomeFragment }
        home(registration).binding.ivSupportIcon.performClick()
        assertTrue(shown(registration) is ProfileFragment)
        registration.supportFragmentManager.popBackStackImmediate()
        home(registration).binding.cvTotalCount.performClick()
        // The total-count card opens the device list with the active filter.
        assertEquals("active", (shown(registration) as DevicesFragment).filters)

        val antiTheft = formFromCard(dash, dash.binding.cardAntitheft, "9")
        antiTheft.binding.btnRegister.performClick()
        // Required fields are checked in order: the name first, then the key count.
        assertEquals("Customer name is required", antiTheft.binding.etName.error)
        fillRegistration(antiTheft)
        antiTheft.binding.btnRegister.performClick()
        assertEquals("Number of keys is required", antiTheft.binding.etTotalKey.error)
        antiTheft.binding.etTotalKey.setText("3")
        antiTheft.binding.btnRegister.performClick()
        waitUntil { backend.data.keys.any { it["customer_name"] == "Farah Khan" && it["category"] == "antitheft" && it["total_key"] == 3 && it["user_id"] == 101 } }

        // The diagnostic form registers a device through the eligibility check without a
        // signature.
        val diagnostic = formFromCard(dash, dash.binding.cardDD, "6")
        fillRegistration(diagnostic)
        diagnostic.binding.etImei1.setText("356938035643990")
        pickBrand(diagnostic)
        checkAndRegister(diagnostic)
        waitUntil { backend.data.devices.any { it["imei_no1"] == "356938035643990" && it["category"] == "diagnostic" && it["userId"] == 101 && it["fullName"] == "Farah Khan" } }
    }

    @Test
    fun addAnEmiPlanFromTheDetailsThenUpdateIt() {
        val details = show(DeviceDetailsFragment(item(503)))
        details.binding.btnEmi.performClick()
        // The EMI dialog's edit button opens AddEmiFragment.
        dialog().findViewById<Button>(R.id.btnEditEmi)!!.performClick()
        shadowOf(Looper.getMainLooper()).idle()
        val form = activity.supportFragmentManager.findFragmentByTag("addEmiFragment") as AddEmiFragment
        form.binding.run {
            etFinanceType.performClick()
            waitUntil { dialog() is androidx.appcompat.app.AlertDialog }
            // The finance type is picked from an AppCompat list dialog.
            pick("Bajaj Finance")
            etLoanNumber.setText("LN503")
            etTotalAmount.setText("12000")
            etDownPaymentAmount.setText("2000")
            etInterestRate.setText("12")
            etEMIDuration.performClick()
            shadowOf(Looper.getMainLooper()).idle()
            rows(dialog().findViewById(R.id.dataRecyclerView)!!).first { (it as TextView).text == "6 Months" }.performClick()
            // 12000 minus 2000 down leaves 10000; at 12% over 6 months the screen is expected to
            // show an EMI of 1767 and a total of 12600.
            assertEquals(listOf("10000", "1767", "12600"), listOf(etRestAmount, etEMIAmount, etTotalEMIAmount).map { it.text.toString() })
            etDueDate.setText("2025-01-10")
            listOf(etBrand to "Vivo", etModel to "Y28", etOtherCharges to "0").forEach { (field, text) -> field.setText(text) }
            btnAddDevice.performClick()
        }
        waitUntil { toast() == "EMI details added" }
        // Adding the EMI goes on to start MainActivity.
        assertEquals(MainActivity::class.java.name, shadowOf(activity).nextStartedActivity.component!!.className)
        val loan = backend.data.loan(backend.data.device(503))
        // Six monthly instalments starting 2025-01-10, so the sixth falls on 2025-06-10.
        assertEquals(listOf("1767", "2025-01-10", "2025-06-10"), listOf(loan.emi[0]["emi_amount"], loan.emi[0]["emi_date"], loan.emi[5]["emi_date"]))

        // This form is built for 503 in update mode, as its Update EMI title shows.
        val update = show(AddEmiFragment("503", "2", "", "", "", "", item(503), false, true))
        assertEquals("Update EMI", update.binding.title.text)
        update.binding.etInterestRate.setText("0")
        // At 0% the EMI is 10000 / 6 = 1666.67, shown as 1667.
        assertEquals("1667", update.binding.etEMIAmount.text.toString())
        update.binding.btnAddDevice.performClick()
        waitUntil { backend.data.loan(backend.data.device(503)).emi[0]["emi_amount"] == "1667" }
    }

    @Test
    fun viewALoanAndPayAnEmi() {
        // The loan screen is opened for device 501 and log 501-2.
        val loan = Robolectric.buildActivity(ViewLoanActivity::class.java,
            Intent(activity, ViewLoanActivity::class.java).putExtra("customerId", "501").putExtra("logId", "501-2")).setup().get()
        val balance = loan.findViewById<TextView>(R.id.tvBalance)!!
        waitUntil { balance.text == "8000" }
        // 10000 loaned, 8000 balance and one sale row.
        assertEquals("10000", loan.findViewById<TextView>(R.id.tvLoanCount)!!.text)
        assertEquals(1, loan.findViewById<RecyclerView>(R.id.rvSales)!!.adapter!!.itemCount)

        loan.findViewById<View>(R.id.fabAdd)!!.performClick()
        val pay = Robolectric.buildActivity(PayLoanActivity::class.java, shadowOf(loan).nextStartedActivity).setup().get()
        val amount = pay.findViewById<EditText>(R.id.etAmount)!!
        // An amount of 0 gets a field error.
        amount.setText("0")
        pay.findViewById<Button>(R.id.btnSubmit)!!.performClick()
        assertEquals("Please enter a valid amount greater than 0", amount.error)
        amount.setText("2000")
        pay.findViewById<Button>(R.id.btnSubmit)!!.performClick()
        // Paying 2000 finishes the screen with RESULT_OK; the stub's paid total goes from 2000 to
        // 4000 and instalment 1 is marked "2".
        waitUntil { pay.isFinishing }
        assertEquals(Activity.RESULT_OK, shadowOf(pay).resultCode)
        assertEquals(4000, backend.data.loan(backend.data.device(501)).paid)
        assertEquals("2", backend.data.loan(backend.data.device(501)).emi[1]["customer_payment_status"])
    }

    /** One stroke across a signature pad. */
    private fun sign(pad: DrawingViewUtils) {
        // The pad needs a size before touches register; a down then a move draws one stroke from
        // (10, 10) to (90, 60).
        pad.layout(0, 0, 400, 200)
        pad.dispatchTouchEvent(MotionEvent.obtain(0, 0, MotionEvent.ACTION_DOWN, 10f, 10f, 0))
        pad.dispatchTouchEvent(MotionEvent.obtain(0, 10, MotionEvent.ACTION_MOVE, 90f, 60f, 0))
    }

    /** The customer KYC screen: a 300×150 gallery photo for each of the six documents, then the upload. */
    private fun uploadKyc(kyc: KycFragment) = with(kyc.binding) {
        // Rows are tapped in document order, and for each one position 1 of the source dialog is
        // clicked without a row view.
        listOf(rowSelfie, rowAadhaarFront, rowAadhaarBack, rowPanFront, rowPanBack, rowPassbook).forEachIndexed { i, row ->
            row.performClick()
            (dialog() as androidx.appcompat.app.AlertDialog).listView.performItemClick(null, 1, 1)
            answerLastStart(activity, Activity.RESULT_OK, Intent().setData(photo(activity.cacheDir, "kyc$i", 300, 150)))
        }
        btnSubmit.performClick()
        // showedToast checks every toast shown so far, not only the latest one.
        waitUntil { ShadowToast.showedToast("KYC documents uploaded") }
    }

    @Test
    fun aRegisteredDeviceGoesOnThroughItsEmiPlanSignatureAndKycToTheHome() {
        val deviceId = register(newDeviceForm("356938035643998"), "356938035643998")["deviceId"].toString()
        // The test waits for the fragment to be resumed, not just present, so its views are ready
        // to fill.
        waitUntil { activity.supportFragmentManager.findFragmentByTag("addEmiFragment")?.isResumed == true }
        (activity.supportFragmentManager.findFragmentByTag("addEmiFragment") as AddEmiFragment).binding.run {
            // Fields are set as text directly; only the duration is picked from its list, here 5
            // months.
            listOf(etLoanNumber to "LN998", etFinanceType to "Bajaj Finance", etTotalAmount to "12000", etDownPaymentAmount to "2000",
                etInterestRate to "0", etDueDate to "2025-01-10", etBrand to "Samsung", etModel to "A15", etOtherCharges to "0").forEach { (field, text) -> field.setText(text) }
            etEMIDuration.performClick()
            shadowOf(Looper.getMainLooper()).idle()
            rows(dialog().findViewById(R.id.dataRecyclerView)!!).first { (it as TextView).text == "5 Months" }.performClick()
            btnAddDevice.performClick()
        }
        waitUntil { activity.supportFragmentManager.findFragmentByTag("addSignatureFragment")?.isResumed == true }
        val signature = activity.supportFragmentManager.findFragmentByTag("addSignatureFragment") as AddSignatureFragment
        // The signature screen shows the customer name given at registration.
        assertEquals("Farah Khan", signature.binding.signedText.text.toString())
        sign(signature.binding.mainDrawingView)
        signature.binding.tvSubmit.performClick()
        waitUntil { activity.supportFragmentManager.findFragmentByTag("kycFragment")?.isResumed == true }
        // The signature is stored under the device's first IMEI.
        assertTrue(backend.data.signatures["356938035643998"] != null)
        uploadKyc(activity.supportFragmentManager.findFragmentByTag("kycFragment") as KycFragment)
        // Six documents are stored under the device id, and the flow ends on the home fragment.
        assertEquals(6, backend.data.customerKyc[deviceId]!!.size)
        waitUntil { shown(activity) is HomeFragment }
        assertTrue(shown(activity) is HomeFragment)
    }

    @Test
    fun theEmiDueDateKeepsTheDayPickedFromAWeekAheadOn() {
        val details = show(DeviceDetailsFragment(item(503)))
        details.binding.btnEmi.performClick()
        dialog().findViewById<Button>(R.id.btnEditEmi)!!.performClick()
        idle()
        val form = activity.supportFragmentManager.findFragmentByTag("addEmiFragment") as AddEmiFragment
        form.binding.etDueDate.performClick()
        val picker = dialog() as android.app.DatePickerDialog
        val weekAhead = LocalDate.now().plusDays(7)
        // The picker opens a week ahead of today with that date as its minimum; DatePicker months
        // count from zero, hence month + 1.
        assertEquals(weekAhead, picker.datePicker.run { LocalDate.of(year, month + 1, dayOfMonth) })
        assertEquals(weekAhead, Instant.ofEpochMilli(picker.datePicker.minDate).atZone(ZoneId.systemDefault()).toLocalDate())
        val due = LocalDate.now().plusDays(40)
        // Picks the date 40 days ahead, with monthValue - 1 giving the picker's zero-based month;
        // the field shows it in LocalDate's yyyy-MM-dd form.
        pickDate(due.year, due.monthValue - 1, due.dayOfMonth)
        assertEquals(due.toString(), form.binding.etDueDate.text.toString())
    }

    @Test
    @GraphicsMode(GraphicsMode.Mode.NATIVE)
    fun afterTheCustomersKycTheDeviceDetailsShowTheSixDocumentsAndPreviewThem() {
        uploadKyc(show(KycFragment("501", true)))
        // Tapping Meena Kumari's row, device 501, opens its details.
        rowOf(devicesScreen("all").binding.rvDevices, "Meena Kumari").performClick()
        val details = shown(activity) as DeviceDetailsFragment
        fun documents(screen: DeviceDetailsFragment) = screen.binding.run { listOf(ivSelfie, ivAadhaarFront, ivAadhaarBack, ivPanFront, ivPanBack, ivPassbook) }
        waitUntil { documents(details).all { it.visibility == View.VISIBLE && it.drawable != null } }
        // Index 3 is the PAN front image; tapping it opens a preview at the uploaded 300×150 size.
        documents(details)[3].performClick()
        val preview = dialog() as android.app.AlertDialog
        val shown = ((preview.findViewById<FrameLayout>(android.R.id.custom)!!.getChildAt(0) as ImageView).drawable as BitmapDrawable).bitmap
        assertTrue(preview.isShowing && shown.width == 300 && shown.height == 150)

        // Device 502 has no KYC, so its document views stay hidden and a tap opens no dialog.
        val plain = show(DeviceDetailsFragment(item(502)))
        waitUntil { plain.binding.tvTotalEmiAmount.text == "18000" }
        assertTrue(documents(plain).all { it.visibility == View.GONE && it.drawable == null })
        val before = dialog()
        documents(plain)[0].performClick()
        // The same dialog object as before means no new dialog was shown.
        assertTrue(dialog() === before)
    }

    @Test
    fun editFromTheListShowsTheDevicesDataAndStoresTheChange() {
        val screen = devicesScreen("all")
        rowOf(screen.binding.rvDevices, "Suresh Patil").find<Button>(R.id.btnEdit).performClick()
        shadowOf(Looper.getMainLooper()).idle()
        val form = activity.supportFragmentManager.findFragmentByTag("callDetailsDialogFragment") as RegisterDeviceFragment
        // ZT Key in the key type field shows the device's data has loaded into the form.
        waitUntil { form.binding.tvKeyType.text.toString() == "ZT Key" }
        assertEquals(listOf("Suresh Patil", "9000000002", "356938035643817"), listOf(form.binding.etName, form.binding.etPhone, form.binding.etImei1).map { it.text.toString() })
        form.binding.etPhone.setText("9000000022")
        form.binding.btnRegister.performClick()
        waitUntil { toast() == "Updated successfully" }
        // The changed phone number is stored for 502.
        assertEquals("9000000022", backend.data.device(502)["phoneNumber"])
    }

    @Test
    fun cancellingADevicesMandateCancelsItAtTheBackend() {
        val screen = show(DeviceDetailsFragment(item(502)))
        screen.binding.btnEmi.performClick()
        // The EMI dialog's cancel button cancels 502's mandate, and the stub marks it CANCELLED.
        dialog().findViewById<Button>(R.id.btnCancelMandate)!!.performClick()
        waitUntil { toast() == "Mandate cancelled" }
        assertEquals("CANCELLED", backend.data.mandates.first { it.deviceId == "502" }.state)
    }
}
