/*
 * Robolectric tests for moving points between retailers' wallets, and for the retailer table and
 * the form that creates a retailer. The signed-in session is retailer 101 with TPIN 4321. Tests
 * drive TransferPointActivity, RetailerTableActivity and RetailerFormActivity through their
 * bindings. Results are read from the stub backend's balances, wallet entries and retailer list.
 * Toasts are the main signal: toastAfter clears the toast record, runs a click and returns the
 * first toast that appears, so each check sees only its own message.
 */
package com.brivatro.retailer

import android.content.DialogInterface
import android.view.View
import android.widget.EditText
import android.widget.TextView
import androidx.appcompat.app.AlertDialog
import androidx.recyclerview.widget.RecyclerView
import com.bds.retailer.R
import com.brivatro.retailer.ui.RetailerFormActivity
import com.brivatro.retailer.ui.RetailerTableActivity
import com.brivatro.retailer.ui.TransferPointActivity
import com.brivatro.retailer.utils.UserSession
import org.junit.Assert.assertEquals
import org.junit.Before
import org.junit.Rule
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowDialog
import org.robolectric.shadows.ShadowToast

@RunWith(RobolectricTestRunner::class)
class DashPointsRetailersTest {
    @get:Rule
    val backend = StubBackend()

    @Before
    fun signIn() {
        UserSession.USER_ID = "101"
        UserSession.TPIN = "4321"
        UserSession.loggedIn = true
    }

    /**
     * Resetting first means an earlier toast with the same text cannot satisfy the wait.
     */
    private fun toastAfter(action: () -> Unit): String {
        ShadowToast.reset()
        action()
        waitUntil { ShadowToast.getTextOfLatestToast() != null }
        return ShadowToast.getTextOfLatestToast()
    }

    /** Opens the transfer screen, waits for the wallets and picks the retailer at [pick] if given. */
    private fun transferScreen(pick: Int?): TransferPointActivity {
        val screen = Robolectric.buildActivity(TransferPointActivity::class.java).setup().get()
        waitUntil { screen.binding.spinnerProType.count > 0 }
        if (pick != null) {
            screen.binding.tvSelectedRetailer.performClick()
            waitUntil { ShadowDialog.getLatestDialog()?.isShowing == true }
            val list = (ShadowDialog.getLatestDialog() as AlertDialog).listView
            // performItemClick gets the row view, its position and that position again as the id,
            // the same arguments a real tap produces.
            list.performItemClick(list.getChildAt(pick), pick, pick.toLong())
        }
        return screen
    }

    @Test
    fun aTransferMovesPointsBetweenTheRetailersWallets() {
        val screen = transferScreen(pick = 1)
        // Index 1 in the picker list is Ravi Mobiles, retailer 102, shown with its phone number.
        assertEquals("Ravi Mobiles (9123456780)", screen.binding.tvSelectedRetailer.text.toString())
        // 48 is 101's starting balance in the rootone wallet.
        assertEquals("48", screen.binding.tvAvailableBalance.text.toString())
        screen.binding.etTransferPoint.setText("5")
        screen.binding.etRemark.setText("Stock top-up")
        assertEquals("5 points transferred to Ravi Mobiles", toastAfter { screen.binding.btnSubmit.performClick() })
        // 5 points move: 101 goes from 48 to 43 and 102 from 10 to 15.
        assertEquals(43 to 15, backend.data.balance(101, "rootone") to backend.data.balance(102, "rootone"))
        // The transfer's remark appears on both of the two newest wallet entries.
        assertEquals(listOf("Stock top-up", "Stock top-up"), backend.data.walletEntries.takeLast(2).map { it.remark })
        // A successful transfer clears the amount field.
        assertEquals("", screen.binding.etTransferPoint.text.toString())
    }

    @Test
    fun aMissingRetailerOrAmountIsRefusedBeforeAnythingIsSent() {
        val screen = transferScreen(pick = null)
        screen.binding.etTransferPoint.setText("5")
        // Both refusals happen on the screen, and 101's balance is still 48 afterwards.
        assertEquals("Select retailer !!", toastAfter { screen.binding.btnSubmit.performClick() })
        // Text set directly in the retailer field passes the retailer check, so the next submit
        // reaches the amount check.
        screen.binding.tvSelectedRetailer.setText("Ravi Mobiles (9123456780)")
        screen.binding.etTransferPoint.setText("")
        assertEquals("Enter transfer point !!", toastAfter { screen.binding.btnSubmit.performClick() })
        assertEquals(48, backend.data.balance(101, "rootone"))
    }

    @Test
    fun theServerRefusesAWrongTpinOrMorePointsThanTheWalletHolds() {
        val screen = transferScreen(pick = 1)
        // The session TPIN is 4321, so 0000 is refused by the server.
        screen.binding.etTpin.setText("0000")
        screen.binding.etTransferPoint.setText("5")
        assertEquals("Invalid TPIN", toastAfter { screen.binding.btnSubmit.performClick() })
        screen.binding.etTpin.setText("4321")
        // 49 is one more than the 48 held in 101's wallet.
        screen.binding.etTransferPoint.setText("49")
        assertEquals("Insufficient balance", toastAfter { screen.binding.btnSubmit.performClick() })
        // Neither refused transfer moved any points.
        assertEquals(48 to 10, backend.data.balance(101, "rootone") to backend.data.balance(102, "rootone"))
    }

    @Test
    fun aRetailerWithoutWalletsIsToldSoAndTheScreenStays() {
        // Removing every wallet entry of user 101 leaves that retailer with no wallets.
        backend.data.walletEntries.removeAll { it.userId == 101 }
        ShadowToast.reset()
        val screen = transferScreen(pick = null)
        waitUntil { ShadowToast.getTextOfLatestToast() != null }
        assertEquals("No available wallets found", ShadowToast.getTextOfLatestToast())
        // The spinner shows a placeholder entry and the activity stays open.
        assertEquals(listOf("No wallets available", false), listOf(screen.binding.spinnerProType.selectedItem, screen.isFinishing))
    }

    /**
     * Builds the retailer form and fills each text field with valid values; the place fields are
     * left for pickPlace.
     */
    private fun form(): RetailerFormActivity {
        val form = Robolectric.buildActivity(RetailerFormActivity::class.java).setup().get()
        val b = form.binding
        listOf(b.etFullName to "Kiran Stores", b.etPhoneNumber to "9988776655", b.etEmail to "kiran@example.com",
            b.etCompanyName to "Kiran Stores LLP", b.etPassword to "kiran123", b.etConfirmPassword to "kiran123",
            b.etAddress to "4 Station Road").forEach { (field: EditText, text) -> field.setText(text) }
        return form
    }

    /** Taps a place field and picks [name] from the list its lookup offers. */
    private fun pick(field: EditText, name: String) {
        field.performClick()
        // Waits until the lookup dialog's list has rows, then lays it out at 1080×1000 so its
        // child views exist to be matched by text.
        waitUntil { (latestDialog()?.findViewById<RecyclerView>(R.id.recyclerView)?.adapter?.itemCount ?: 0) > 0 }
        val list = latestDialog()!!.findViewById<RecyclerView>(R.id.recyclerView)!!
        list.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY), View.MeasureSpec.makeMeasureSpec(1000, View.MeasureSpec.EXACTLY))
        list.layout(0, 0, 1080, 1000)
        (0 until list.childCount).map { list.getChildAt(it) as TextView }.first { it.text == name }.performClick()
    }

    /**
     * Country comes first, then state, then city; the form refuses a state tap before a country is
     * chosen.
     */
    private fun pickPlace(form: RetailerFormActivity) {
        pick(form.binding.etCountry, "India")
        pick(form.binding.etState, "Karnataka")
        pick(form.binding.etCity, "Mysuru")
    }

    @Test
    fun theTableListsRetailersAndOpensTheFormThatCreatesOne() {
        // 102's newDevice is set to "0" so its row shows that value.
        backend.data.retailer("102").newDevice = "0"
        val controller = Robolectric.buildActivity(RetailerTableActivity::class.java).setup()
        val table = controller.get()
        // Three rows: a header and the two stub retailers.
        waitUntil { table.binding.tableLayoutRetailer.childCount == 3 }
        val ravi = table.binding.tableLayoutRetailer.getChildAt(2) as android.widget.TableRow
        // Columns 2, 10 and 11 of 102's row hold its name, the newDevice value and "1".
        assertEquals(listOf("Ravi Mobiles", "0", "1"), listOf(2, 10, 11).map { (ravi.getChildAt(it) as TextView).text.toString() })
        table.binding.addRetailerBtn.performClick()
        assertEquals(RetailerFormActivity::class.java.name, shadowOf(table).nextStartedActivity.component?.className)
        // The form is built directly; the intent the table started was checked above.
        val form = form()
        pickPlace(form)
        assertEquals(listOf("India", "Karnataka", "Mysuru"), listOf(form.binding.etCountry, form.binding.etState, form.binding.etCity).map { it.text.toString() })
        form.binding.btnSubmit.performClick()
        // The submit asks for confirmation in a dialog, and its positive button sends the new
        // retailer.
        waitUntil { (ShadowDialog.getLatestDialog() as? AlertDialog)?.isShowing == true }
        (ShadowDialog.getLatestDialog() as AlertDialog).getButton(DialogInterface.BUTTON_POSITIVE).performClick()
        waitUntil { form.isFinishing }
        // The new retailer is appended to the end of the stub list.
        val created = backend.data.retailers.last()
        assertEquals(listOf("Kiran Stores", "9988776655", "Karnataka", "Mysuru"), listOf(created.fullName, created.phoneNumber, created.state, created.city))
        // Back on the table, the refetch replaces its rows: the two retailers and the new one.
        controller.pause().resume()
        waitUntil { table.binding.tableLayoutRetailer.childCount == 4 }
    }

    @Test
    fun theRetailerKeyShowsTheKeyPopup() {
        val table = Robolectric.buildActivity(RetailerTableActivity::class.java).setup().get()
        table.binding.retailerKey.performClick()
        val popup = ShadowDialog.getLatestDialog() as AlertDialog
        assertEquals(table.getString(R.string.dash_retailer_key), (popup.findViewById<android.widget.FrameLayout>(R.id.custom)!!.getChildAt(0) as TextView).text)
        assertEquals(listOf(true, null), listOf(popup.isShowing, shadowOf(table).nextStartedActivity))
    }

    @Test
    fun theFormRefusesWhatItsChecksAndTheServerRefuse() {
        val form = form()
        // A state tap with no country chosen is refused with a toast.
        assertEquals("Please select country first", toastAfter { form.binding.etState.performClick() })
        pickPlace(form)
        form.binding.etConfirmPassword.setText("kiran124")
        assertEquals("Passwords do not match", toastAfter { form.binding.btnSubmit.performClick() })
        form.binding.etPassword.setText("kiran")
        form.binding.etConfirmPassword.setText("kiran")
        // "kiran" has five characters, one under the six-character minimum.
        assertEquals("Password must be at least 6 characters", toastAfter { form.binding.btnSubmit.performClick() })
        form.binding.etPassword.setText("kiran123")
        form.binding.etConfirmPassword.setText("kiran123")
        form.binding.etPhoneNumber.setText("9123456780")
        // 9123456780 is retailer 102's number, so the server refuses it as a duplicate.
        assertEquals("A retailer with this mobile number already exists", toastAfter { form.binding.btnSubmit.performClick() })
        // None of the refused submits added a retailer; the stub still holds its two.
        assertEquals(2, backend.data.retailers.size)
    }
}
