/*
 * Handles every tap on the KYC document screen, with the action chosen by mode. Modes 0 to 6 ask
 * the fragment to pick an image for one document slot. Mode 7 checks that all seven preview images
 * are filled and then asks for confirmation. Modes 8 and higher show a full-size preview of one
 * slot's bitmap. All of these read and write state through the fragment and its binding.
 */
package com.brivatro.retailer.ui.fragment

import android.app.Dialog
import android.view.View
import android.view.Window
import android.widget.Button
import android.widget.Toast
import com.bds.retailer.R

class DocumentClickListener(
    private val fragment: DocumentDetailsFragment,
    private val mode: Int,
) : View.OnClickListener {

    override fun onClick(view: View) {
        when (mode) {
            // The mapping is retailer-independent: 0 and 1 are the Aadhaar front and back, 2 and 3
            // are the PAN front and back, 4 is the GSTIN document, 5 is the cheque and 6 is the
            // retailer photo.
            0 -> fragment.showImageSourceDialog(DocumentDetailsFragment.KycType.ADHAAR_FRONT)
            1 -> fragment.showImageSourceDialog(DocumentDetailsFragment.KycType.ADHAAR_BACK)
            2 -> fragment.showImageSourceDialog(DocumentDetailsFragment.KycType.PAN_FRONT)
            3 -> fragment.showImageSourceDialog(DocumentDetailsFragment.KycType.PAN_BACK)
            4 -> fragment.showImageSourceDialog(DocumentDetailsFragment.KycType.GSTIN_DOC)
            5 -> fragment.showImageSourceDialog(DocumentDetailsFragment.KycType.CHECK_DOC)
            6 -> fragment.showImageSourceDialog(DocumentDetailsFragment.KycType.RETAILER_IMAGE)
            // A slot counts as uploaded only when its preview ImageView holds a drawable. The
            // checks run in a fixed order and stop at the first empty slot, so at most one toast
            // appears. For example, with both the retailer photo and the Aadhaar front empty, only
            // the retailer-photo message is shown.
            7 -> {
                val b = fragment.binding
                if (b.ivRetailerImagePreview.drawable == null) {
                    Toast.makeText(
                        fragment.requireActivity(),
                        "Please upload Retailer photo !!",
                        Toast.LENGTH_SHORT,
                    ).show()
                } else if (b.ivAadharFrontPreview.drawable == null) {
                    Toast.makeText(
                        fragment.requireActivity(),
                        "Please upload Aadhar Front !!",
                        Toast.LENGTH_SHORT,
                    ).show()
                } else if (b.ivAadhaarBackPreview.drawable == null) {
                    Toast.makeText(
                        fragment.requireActivity(),
                        "Please upload Aadhar Back !!",
                        Toast.LENGTH_SHORT,
                    ).show()
                } else if (b.ivPanFrontPreview.drawable == null) {
                    Toast.makeText(
                        fragment.requireActivity(),
                        "Please upload Pan Front !!",
                        Toast.LENGTH_SHORT,
                    ).show()
                } else if (b.ivPanBackPreview.drawable == null) {
                    Toast.makeText(
                        fragment.requireActivity(),
                        "Please upload Pan Back !!",
                        Toast.LENGTH_SHORT,
                    ).show()
                } else if (b.ivGstPreview.drawable == null) {
                    Toast.makeText(
                        fragment.requireActivity(),
                        "Please upload GST doc !!",
                        Toast.LENGTH_SHORT,
                    ).show()
                } else if (b.ivChequePreview.drawable == null) {
                    Toast.makeText(
                        fragment.requireActivity(),
                        "Please upload Cancle cheque !!",
                        Toast.LENGTH_SHORT,
                    ).show()
                } else {
                    // This is reached only when all seven previews are filled. The dialog uses the
                    // full-screen light theme without a title bar.
                    val dialog =
                        Dialog(fragment.requireActivity(), android.R.style.Theme_Light)
                    dialog.requestWindowFeature(Window.FEATURE_NO_TITLE)
                    dialog.setContentView(R.layout.enquiry_confirm_dailog)
                    (dialog.findViewById<Button>(R.id.confirmButton)).setOnClickListener(
                        DialogClickListener(6, dialog, fragment)
                    )
                    dialog.show()
                }
            }

            // Modes 8 to 13 each preview one slot's current image. Any other value, including
            // negatives, falls to the cheque preview.
            8 -> fragment.showImagePreview(
                fragment.getBitmapFromImageView(fragment.binding.ivRetailerImagePreview)
            )

            // Mode 9 previews the Aadhaar back image and mode 10 the front, which is the reverse
            // of the order used by modes 0 and 1.
            9 -> fragment.showImagePreview(
                fragment.getBitmapFromImageView(fragment.binding.ivAadhaarBackPreview)
            )

            10 -> fragment.showImagePreview(
                fragment.getBitmapFromImageView(fragment.binding.ivAadharFrontPreview)
            )

            11 -> fragment.showImagePreview(
                fragment.getBitmapFromImageView(fragment.binding.ivPanFrontPreview)
            )

            12 -> fragment.showImagePreview(
                fragment.getBitmapFromImageView(fragment.binding.ivPanBackPreview)
            )

            13 -> fragment.showImagePreview(
                fragment.getBitmapFromImageView(fragment.binding.ivGstPreview)
            )

            else -> fragment.showImagePreview(
                fragment.getBitmapFromImageView(fragment.binding.ivChequePreview)
            )
        }
    }
}
