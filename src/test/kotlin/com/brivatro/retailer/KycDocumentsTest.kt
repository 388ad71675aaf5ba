/*
 * Tests the upload of the seven eNACH KYC documents through two screens: the document-details
 * fragment and the onboarding activity. Each document is chosen by a click and answered with a
 * photo URI, as a picker would return it. The tests then check how many documents the backend
 * stored for retailer 102. The fragment test also confirms the save and checks that the approve
 * status moves to "1".
 */
package com.brivatro.retailer

import android.app.Activity
import android.app.AlertDialog
import android.content.Intent
import android.widget.Button
import android.widget.EditText
import com.bds.retailer.R
import com.brivatro.retailer.ui.EnachOnboadingActivity
import com.brivatro.retailer.utils.UserSession
import com.brivatro.retailer.ui.fragment.DocumentDetailsFragment
import org.junit.Assert.assertEquals
import org.junit.Rule
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.annotation.GraphicsMode
import org.robolectric.shadows.ShadowDialog

/**
 * Native graphics mode gives real bitmap decoding, so the preview images can get a drawable from
 * the photo files.
 */
@RunWith(RobolectricTestRunner::class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
class KycDocumentsTest {
    @get:Rule
    val backend = StubBackend()

    @Test
    fun theSevenDocumentsAreUploadedAndSubmitted() {
        FakeMediaStore.install()
        val screen = DocumentDetailsFragment("", "", "", "", "", "", "")
        val main = mainWith(screen, "102")
        val rows = with(screen.binding) {
            // Each pair joins an upload row with the preview that must fill once its photo is
            // stored.
            listOf(rlUploadRetailerImage to ivRetailerImagePreview, rlUploadAadharFront to ivAadharFrontPreview, rlUploadAadharBack to ivAadhaarBackPreview,
                rlUploadPan to ivPanFrontPreview, rlUploadPanBack to ivPanBackPreview, rlUploadGstDoc to ivGstPreview, rlUploadCancelCheque to ivChequePreview)
        }
        rows.forEachIndexed { i, (row, preview) ->
            row.performClick()
            (ShadowDialog.getLatestDialog() as AlertDialog).listView.performItemClick(null, 1, 1)
            answerLastStart(main, Activity.RESULT_OK, Intent().setData(photo(main.cacheDir, "doc$i")))
            // Each upload is awaited before the next row is clicked, so the document count below
            // covers all seven.
            waitUntil { preview.drawable != null }
        }
        assertEquals(7, backend.data.enachKyc["102"]!!.documents.size)
        screen.binding.btnSave.performClick()
        // Saving asks for confirmation, and the confirm button sends the submission.
        ShadowDialog.getLatestDialog().findViewById<Button>(R.id.confirmButton)!!.performClick()
        // The screen is removed from the fragment manager once the submission succeeds.
        waitUntil { main.supportFragmentManager.findFragmentByTag("screen") == null }
        // After submission, retailer 102's eNACH KYC holds approve status "1".
        assertEquals("1", backend.data.enachKyc["102"]!!.approveStatus)
    }

    @Test
    fun theEnachOnboardingFormSubmitsAllSevenDocuments() {
        // The onboarding activity is started directly, so the user id is set in the session
        // instead of through sign-in.
        UserSession.USER_ID = "102"
        val screen = Robolectric.buildActivity(EnachOnboadingActivity::class.java).setup().get()
        mapOf(R.id.etName to "Ravi Kumar", R.id.etWhatsapp to "9123456780", R.id.etPan to "ABCDE1234F", R.id.etIfsc to "HDFC0001234",
            R.id.etBankName to "HDFC Bank", R.id.etBankBranch to "Nagpur").forEach { (id, text) -> screen.findViewById<EditText>(id)!!.setText(text) }
        // Each select button starts a picker that is answered at once; the index gives each photo
        // its own file name.
        listOf(R.id.btnSelectGst, R.id.btnSelectCheque, R.id.btnSelectAadhaarFront, R.id.btnSelectAadhaarBack, R.id.btnSelectPanFront,
            R.id.btnSelectPanBack, R.id.btnSelectRetailer).forEachIndexed { i, id ->
            screen.findViewById<Button>(id)!!.performClick()
            answerLastStart(screen, Activity.RESULT_OK, Intent().setData(photo(screen.cacheDir, "onboarding$i")))
        }
        screen.findViewById<Button>(R.id.btnSubmit)!!.performClick()
        // The activity finishes after a successful submit, so the document count is read only
        // then.
        waitUntil { screen.isFinishing }
        assertEquals(7, backend.data.enachKyc["102"]!!.documents.size)
    }
}
