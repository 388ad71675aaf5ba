/*
 * Handles every activity result for RegisterDeviceFragment in one class, with caseId choosing the
 * branch. Granted camera permission, alone or together with storage, calls launchCamera. A
 * successful capture or gallery pick decodes the image, saves it again with saveBitmapToUri,
 * stores the saved URI as selfieUri and shows the decoded bitmap as a preview. A scan result fills
 * one of the two IMEI fields, and granted storage permission opens the system image picker.
 */
package com.brivatro.retailer.ui.fragment

import android.app.Activity
import android.content.Intent
import android.widget.Toast
import androidx.activity.result.ActivityResult
import androidx.activity.result.ActivityResultCallback
import com.journeyapps.barcodescanner.ScanIntentResult

/**
 * The result type depends on the case: Boolean for 0 and 1, ActivityResult for 2, ScanIntentResult for 3,
 * and a Map of permission to Boolean for 4 and the fallback.
 */
class RegisterDeviceResultCallback(val fragment: RegisterDeviceFragment, val caseId : Int) : ActivityResultCallback<Any> {

    override fun onActivityResult(result: Any) {
        when(caseId){
            // Each cast assumes its launcher was registered with the matching caseId; a mismatch
            // throws ClassCastException.
            0 -> fragment.run {
                val granted = result as Boolean
                if (granted){
                    launchCamera()
                } else{
                    Toast.makeText(requireContext(), "Camera permission is required", Toast.LENGTH_SHORT).show()
                }

            }
            1 -> fragment.run {
                val success = result as Boolean
                // kycImageUri must be set before the camera launches; a failed capture or a null
                // URI drops the result without a message.
                if (success && kycImageUri !=null) {
                    val bitmap = decodeBitmap(kycImageUri!!)
                    if (bitmap != null) {
                        // Compress the image
                        val compressedUrlFile = saveBitmapToUri(bitmap)
                        if (compressedUrlFile != null) {
                            selfieUri = compressedUrlFile
                            // The preview shows the decoded bitmap, not the saved copy that
                            // selfieUri points to.
                            binding.ivSelfie.setImageBitmap(bitmap)
                        } else {
                            Toast.makeText(requireContext(), "Failed to compress image", Toast.LENGTH_SHORT).show()
                        }
                    }

                }
            }
            2 -> fragment.run {
                val resultMain = result as ActivityResult
                if (resultMain.resultCode == Activity.RESULT_OK) {
                    val uri = resultMain.data?.data
                    if (uri != null) {
                        val bitmap = decodeBitmap(uri)
                        if (bitmap != null) {
                            // Compress the image
                            val compressedUrlFile = saveBitmapToUri(bitmap)
                            if (compressedUrlFile != null) {
                                selfieUri = compressedUrlFile
                                binding.ivSelfie.setImageBitmap(bitmap)
                            } else {
                                Toast.makeText(requireContext(), "Failed to compress image", Toast.LENGTH_SHORT).show()
                            }
                        }
                    }
                }

            }
            3 -> {
                val scanResult = result as ScanIntentResult
                try {
                    // A null contents is treated as a cancelled scan.
                    if (scanResult.contents != null) {
                        val scannedData = scanResult.contents

                        // firstLaunch is set by the click listener just before launchScanner: true
                        // for the IMEI 1 button and false for the IMEI 2 button.
                        if (fragment.firstLaunch) {
                            // First button clicked
                            fragment.binding.etImei1.setText(scannedData)
                        } else {
                            // Second button clicked
                            fragment.binding.etImei2.setText(scannedData)
                        }

                    } else{
                        Toast.makeText(fragment.requireActivity(), "Scan cancelled", Toast.LENGTH_SHORT).show()
                    }
                } catch ( e : Exception){
                    // Any exception while filling the field is reported to the user as an invalid
                    // barcode.
                    e.printStackTrace()
                    Toast.makeText(fragment.requireActivity(), "Invalid Barcode", Toast.LENGTH_SHORT).show()
                }
            }
            4 -> {
                fragment.run{
                    val permissionResult = result as Map<*, *>
                    var allGranted = true
                    // One denied entry is enough to refuse, and an empty map counts as all
                    // granted.
                    for ((_, granted) in permissionResult) {
                        if (!(granted as Boolean)) {
                            allGranted = false
                        }
                    }

                    if (allGranted) {
                        launchCamera()
                    } else {
                        Toast.makeText(requireContext(), "Camera and Storage permissions are required", Toast.LENGTH_SHORT).show()
                    }
                }
            }
            else -> fragment.run {
                // This uses the same all-granted check as case 4, but a grant here opens the
                // gallery instead of the camera.
                val permissionResult = result as Map<*, *>
                var allGranted = true
                for ((_, granted) in permissionResult) {
                    if (!(granted as Boolean)) {
                        allGranted = false
                    }
                }
                if (allGranted) {
                    // The pick intent is launched through permissionLauncher, so its result goes
                    // to whichever callback that launcher was registered with.
                    val pickPhoto = Intent(Intent.ACTION_PICK)
                    pickPhoto.type = "image/*"
                    permissionLauncher.launch(pickPhoto)
                } else {
                    Toast.makeText(requireContext(), "Read Storage permissions are required", Toast.LENGTH_SHORT).show()
                }
            }
        }
    }
}
