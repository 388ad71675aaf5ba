/*
 * Finishes the KYC image flow of EnachOnboadingActivity after a launched request returns. A
 * capture or pick result is turned into a compressed copy, which is stored under the activity's
 * selectedKycType in kycImageUris and then displayed. A permission result either starts
 * captureImage or shows a Toast. The activity owns all the state: this class reads cameraImageUri
 * and selectedKycType and writes kycImageUris, so selectedKycType must be set before the request
 * is launched or the image is dropped.
 */
package com.brivatro.retailer.ui

import android.app.Activity
import android.widget.Toast
import androidx.activity.result.ActivityResult
import androidx.activity.result.ActivityResultCallback

// Result callbacks of EnachOnboadingActivity, selected by kind:
// 0 camera capture, 1 picked image, 2 camera permission, else camera and storage permissions.
class EnachKycCallbacks(val activity: EnachOnboadingActivity, val kind: Int) : ActivityResultCallback<Any?> {
    /**
     * input is a Boolean for kinds 0 and 2, an ActivityResult for kind 1, and a map of permission to
     * Boolean otherwise.
     */
    override fun onActivityResult(input: Any?) {
        val that = activity
        when (kind) {
            0 -> {
                val success = input as Boolean
                if (success) {
                    // cameraImageUri is read from the activity because the capture result only
                    // reports success. If that Uri is null, nothing happens.
                    that.cameraImageUri?.let { uri ->
                        if (that.selectedKycType != null) {
                            val bitmap = that.loadBitmapFromUri(uri)
                            // A null bitmap ends the flow silently, with no Toast.
                            if (bitmap != null) {
                                val compressedUri = that.saveBitmapToStorage(bitmap)
                                if (compressedUri != null) {
                                    that.kycImageUris[that.selectedKycType!!] = compressedUri
                                    that.displayKycImage(that.selectedKycType!!)
                                } else {
                                    Toast.makeText(that, "Failed to compress image", Toast.LENGTH_SHORT).show()
                                }
                            }
                        }
                    }
                }
            }
            1 -> {
                val result = input as ActivityResult
                if (result.resultCode == Activity.RESULT_OK) {
                    // The picked image's Uri is the returned Intent's data. A missing Intent or
                    // Uri is ignored.
                    result.data?.data?.let { selectedImageUri ->
                        val bitmap = that.loadBitmapFromUri(selectedImageUri)
                        if (bitmap != null) {
                            val compressedUri = that.saveBitmapToStorage(bitmap)
                            if (compressedUri != null && that.selectedKycType != null) {
                                that.kycImageUris[that.selectedKycType!!] = compressedUri
                                that.displayKycImage(that.selectedKycType!!)
                            } else {
                                Toast.makeText(that, "Failed to compress image", Toast.LENGTH_SHORT).show()
                            }
                        }
                    }
                }
            }
            2 -> {
                val isGranted = input as Boolean
                if (isGranted) {
                    that.captureImage()
                } else {
                    Toast.makeText(that, "Camera permission is required", Toast.LENGTH_SHORT).show()
                }
            }
            else -> {
                val permissions = input as Map<*, *>
                // Every requested permission must be granted. An empty map also passes, since all
                // is true when there are no entries.
                if (permissions.entries.all { it.value as Boolean }) {
                    that.captureImage()
                } else {
                    Toast.makeText(that, "Camera and Storage permissions are required", Toast.LENGTH_SHORT).show()
                }
            }
        }
    }
}
