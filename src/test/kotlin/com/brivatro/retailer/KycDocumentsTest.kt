package com.brivatro.retailer

import android.app.Activity
import android.app.AlertDialog
import android.content.Intent
import android.widget.Button
import com.bds.retailer.R
import com.brivatro.retailer.ui.fragment.DocumentDetailsFragment
import org.junit.Assert.assertEquals
import org.junit.Rule
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.annotation.GraphicsMode
import org.robolectric.shadows.ShadowDialog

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
            listOf(rlUploadRetailerImage to ivRetailerImagePreview, rlUploadAadharFront to ivAadharFrontPreview, rlUploadAadharBack to ivAadhaarBackPreview,
                rlUploadPan to ivPanFrontPreview, rlUploadPanBack to ivPanBackPreview, rlUploadGstDoc to ivGstPreview, rlUploadCancelCheque to ivChequePreview)
        }
        rows.forEachIndexed { i, (row, preview) ->
            row.performClick()
            (ShadowDialog.getLatestDialog() as AlertDialog).listView.performItemClick(null, 1, 1)
            answerLastStart(main, Activity.RESULT_OK, Intent().setData(photo(main.cacheDir, "doc$i")))
            waitUntil { preview.drawable != null }
        }
        assertEquals(7, backend.data.enachKyc["102"]!!.documents.size)
        screen.binding.btnSave.performClick()
        ShadowDialog.getLatestDialog().findViewById<Button>(R.id.confirmButton)!!.performClick()
        waitUntil { main.supportFragmentManager.findFragmentByTag("screen") == null }
        assertEquals("1", backend.data.enachKyc["102"]!!.approveStatus)
    }
}
