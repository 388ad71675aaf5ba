/*
 * Tests two refusals on the customer KYC screens. The KYC screen will not submit until all six
 * documents are added, and the signature screen will not submit without the signer's name. pick
 * drives the photo chooser: it taps a row, chooses the chooser's second entry and answers the
 * started activity with a photo URI. Each test then checks that the backend stored nothing for the
 * device.
 */
package com.brivatro.retailer

import android.app.Activity
import android.content.Intent
import androidx.appcompat.app.AlertDialog
import com.brivatro.retailer.ui.fragment.AddSignatureFragment
import com.brivatro.retailer.ui.fragment.KycFragment
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNull
import org.junit.Rule
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.shadows.ShadowDialog
import org.robolectric.shadows.ShadowToast

@RunWith(RobolectricTestRunner::class)
class KycCustomerTest {
    @get:Rule
    val backend = StubBackend()

    /**
     * This IMEI is both passed to the signature screen and used as the key that the backend's
     * signature store is checked under.
     */
    private val imei = "356938035643809"

    /** Taps a document's row, chooses Gallery and picks a photo. */
    private fun pick(kyc: KycFragment, row: android.view.View, name: String) {
        row.performClick()
        (ShadowDialog.getLatestDialog() as AlertDialog).listView.performItemClick(null, 1, 1)
        // The last started activity is answered with RESULT_OK and a photo URI, as a gallery pick
        // would return it.
        answerLastStart(kyc.requireActivity(), Activity.RESULT_OK, Intent().setData(photo(kyc.requireContext().cacheDir, name)))
    }

    @Test
    fun kycIsNotSentWithADocumentMissing() {
        val kyc = KycFragment("501", true)
        mainWith(kyc)
        // Only the selfie is supplied, so five of the six documents are still missing when
        // submitting.
        pick(kyc, kyc.binding.rowSelfie, "selfie")
        kyc.binding.btnSubmit.performClick()
        assertEquals("Please add all six documents", ShadowToast.getTextOfLatestToast())
        // The missing Aadhaar front is marked "Required" on its status view.
        assertEquals("Required", kyc.binding.tvAadhaarFrontStatus.error)
        assertNull(backend.data.customerKyc["501"])
    }

    @Test
    fun aSignatureWithoutTheSignersNameIsRefused() {
        val sign = AddSignatureFragment("501", imei, "Meena", false)
        mainWith(sign)
        // The signer's name is cleared before submitting; the screen must answer with a dialog and
        // store no signature under the IMEI.
        sign.binding.signedText.setText("")
        sign.binding.tvSubmit.performClick()
        waitUntil { ShadowDialog.getLatestDialog()?.isShowing == true }
        assertNull(backend.data.signatures[imei])
    }
}
