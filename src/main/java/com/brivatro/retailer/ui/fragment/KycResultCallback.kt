/*
 * Handles the results of the KYC fragment's launchers, with the mode fixed at construction
 * deciding what kind of result to expect. Image results, from the gallery in mode 0 and the camera
 * in mode 1, are loaded and passed through saveBitmap. They are then stored in imageUris under
 * selectedType and reported in the status text. Permission results either start the camera (modes
 * 2 and 3) or open the gallery picker (any other mode), or show a toast when a grant is missing.
 * The result is cast to ActivityResult, Boolean or Map depending on the mode.
 */
package com.brivatro.retailer.ui.fragment

import android.app.Activity
import android.content.Intent
import android.net.Uri
import android.widget.Toast
import androidx.activity.result.ActivityResult
import androidx.activity.result.ActivityResultCallback

class KycResultCallback(
    private val fragment: KycFragment,
    private val mode: Int,
) : ActivityResultCallback<Any?> {

    /**
     * result is typed Any? so that one class can serve launchers with different output types.
     */
    override fun onActivityResult(result: Any?) {
        when (mode) {
            0 -> {
                val activityResult = result as ActivityResult
                // A result other than RESULT_OK is ignored without any message.
                if (activityResult.resultCode == Activity.RESULT_OK) {
                    val data = activityResult.data
                    var uri: Uri? = null

                    // The picked image's Uri comes from the returned intent's data; if there is
                    // none, nothing happens.
                    uri = data?.data
                    if (uri != null) {
                        // A null bitmap also ends here without a message.
                        val bitmap = fragment.loadBitmap(uri)
                        if (bitmap != null) {
                            val compressedUri = fragment.saveBitmap(bitmap)
                            if (compressedUri != null) {
                                // selectedType is read when the result arrives, so it must still
                                // name the slot the user chose before the picker opened.
                                val currentKycType = fragment.selectedType
                                if (currentKycType != null) {
                                    fragment.imageUris[currentKycType] = compressedUri
                                    val currentKycType2 = fragment.selectedType!!
                                    fragment.setStatusText(currentKycType2, "Selected (Click here to preview)")
                                    return
                                }
                            }
                            // This is reached when saveBitmap returns null or when no type is
                            // selected.
                            Toast.makeText(
                                fragment.requireContext(),
                                "Failed to compress image",
                                Toast.LENGTH_SHORT
                            ).show()
                        }
                    }
                }
            }
            1 -> {
                // Only a true result is processed. The image is read back from pendingImageUri,
                // which must already be set when this result arrives.
                if ((result as Boolean)) {
                    val pendingImageUri = fragment.pendingImageUri
                    if (pendingImageUri != null && fragment.selectedType != null) {
                        val bitmap = fragment.loadBitmap(pendingImageUri)
                        if (bitmap != null) {
                            val compressedUri = fragment.saveBitmap(bitmap)
                            if (compressedUri != null) {
                                fragment.imageUris[fragment.selectedType!!] = compressedUri
                                // The status says "Captured" here and "Selected" for gallery
                                // picks.
                                fragment.setStatusText(fragment.selectedType!!, "Captured (Click here to preview)")
                            } else {
                                Toast.makeText(
                                    fragment.requireContext(),
                                    "Failed to compress image",
                                    Toast.LENGTH_SHORT
                                ).show()
                            }
                        }
                    }
                }
            }
            2 -> {
                if ((result as Boolean)) {
                    fragment.launchCamera()
                } else {
                    Toast.makeText(
                        fragment.requireContext(),
                        "Camera permission is required",
                        Toast.LENGTH_SHORT
                    ).show()
                }
            }
            3 -> {
                val map = result as Map<*, *>
                if (map.entries.isNotEmpty()) {
                    // Any denied entry shows a toast and returns, so the camera opens only when
                    // every entry is true. An empty map skips the loop and still opens the camera.
                    for (cameraGrant in map.entries) {
                        if ((cameraGrant.value as Boolean)) {
                            continue
                        }
                        Toast.makeText(
                            fragment.requireContext(),
                            "Camera and Storage permissions are required",
                            Toast.LENGTH_SHORT
                        ).show()
                        return
                    }
                }
                fragment.launchCamera()
            }
            else -> {
                // The all-granted rule is the same as in mode 3, but success opens the gallery
                // picker through galleryLauncher.
                val readGrants = result as Map<*, *>
                if (readGrants.entries.isNotEmpty()) {
                    for (readGrant in readGrants.entries) {
                        if ((readGrant.value as Boolean)) {
                            continue
                        }
                        Toast.makeText(
                            fragment.requireContext(),
                            "Read Storage permissions are required",
                            Toast.LENGTH_SHORT
                        ).show()
                        return
                    }
                }
                val intent = Intent(Intent.ACTION_PICK)
                intent.type = "image/*"
                fragment.galleryLauncher.launch(intent)
            }
        }
    }
}
