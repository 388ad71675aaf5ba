/*
 * One ActivityResultCallback class serves several launchers, and caseId tells it which result type
 * arrives and how to cast it. A Boolean comes for camera capture and for the single camera
 * permission, an ActivityResult for a gallery pick and for the e-mandate flow, and a permission
 * map for the combined request. A capture or a pick decodes the image, saves it again through
 * saveBitmapToGallery, records the new URI as pendingUri and uploads it under the selected KYC
 * type. Granted permissions lead to openCamera. If the caseId does not match the launcher's result
 * type, the cast throws ClassCastException.
 */
package com.brivatro.retailer.ui.fragment

import android.app.Activity
import android.widget.Toast
import androidx.activity.result.ActivityResult
import androidx.activity.result.ActivityResultCallback
import androidx.fragment.app.Fragment

class DocumentFragmentCallback(val fragment: Fragment, val caseId: Int) : ActivityResultCallback<Any> {

    override fun onActivityResult(result: Any) {
        when (caseId) {
            0 -> {  // ----------------- camera capture result -----------------

                (fragment as DocumentDetailsFragment).run {
                    val success = result as Boolean
                    // capturedImageUri and selectedKycType must be set before the camera is
                    // launched; if either is null or the capture failed, the result is dropped
                    // without a message.
                    if (success && capturedImageUri != null && selectedKycType != null) {
                        val bitmap = loadBitmap(capturedImageUri!!)
                        // A null bitmap from loadBitmap ends the flow silently, while a failed
                        // save shows a toast.
                        if (bitmap != null) {
                            // Compress the image
                            val compressedUrlFile = saveBitmapToGallery(bitmap)
                            if (compressedUrlFile != null) {
                                pendingUri = compressedUrlFile
                                uploadDocument(selectedKycType!!, compressedUrlFile)
                            } else {
                                Toast.makeText(requireActivity(),"Failed to compress image",Toast.LENGTH_SHORT).show()
                            }
                        }

                    }
                }
            }
            1 -> {  // ----------------- picked image result -----------------
                (fragment as DocumentDetailsFragment).run{
                    result as ActivityResult
                    if (result.resultCode == Activity.RESULT_OK) {
                        val uri = result.data?.data
                        if (uri != null) {
                            val bitmap = loadBitmap(uri)
                            if (bitmap != null) {
                                // Compress the image
                                val compressedUrlFile = saveBitmapToGallery(bitmap)
                                // Copying selectedKycType into a local lets the null check
                                // smart-cast it; a missing KYC type falls into the same else
                                // branch as a failed save.
                                val kycType = selectedKycType
                                if (compressedUrlFile != null && kycType != null) {
                                    pendingUri = compressedUrlFile
                                    uploadDocument(kycType, compressedUrlFile)
                                } else {
                                    Toast.makeText(requireActivity(),"Failed to compress image",Toast.LENGTH_SHORT).show()
                                }
                            }
                        }
                    }
                }
            }
            2 -> {   // ----------------- camera permission result -----------------
                (fragment as DocumentDetailsFragment).run {
                    if (result as Boolean) {
                        openCamera()
                    } else {
                        Toast.makeText(requireActivity(), "Camera permission is required", Toast.LENGTH_SHORT).show()
                    }
                }
            }
            3 -> // ----------------- camera and storage permissions result -----------------
                (fragment as DocumentDetailsFragment).run {
                    // A single denied permission clears allGranted, and an empty map leaves it
                    // true, so openCamera still runs.
                    val permissionResult = result as Map<*, *>
                    var allGranted = true
                    for ((_, granted) in permissionResult) {
                        if (!(granted as Boolean)) {
                            allGranted = false
                        }
                    }

                    if (allGranted) {
                        openCamera()
                    } else {
                        Toast.makeText(requireActivity(), "Camera and Storage permissions are required", Toast.LENGTH_SHORT).show()
                    }
                }
            else -> { // ----------------- e-mandate result -----------------
                // The cast on its own line smart-casts fragment to CreateEnachFragment for the
                // rest of the branch, so showAlertDialog can be called on it.
                fragment as CreateEnachFragment
                val resultMain = result as ActivityResult
                if (resultMain.resultCode == Activity.RESULT_OK) {

                    // status is null when the returned intent or its "status" extra is missing,
                    // and the message then shows the text null.
                    val status = resultMain.data?.getStringExtra("status")

                    fragment.showAlertDialog(fragment.requireActivity(), "Customer ENACH Status !!","E-MANDATE status is :- $status")

                }
            }
        }
    }
}
