/*
 * Routes a tap on a dialog item to one of several fragments, chosen by the mode given at
 * construction, and casts the stored fragment to the type that mode expects. Modes 1, 2 and 4
 * follow one pattern. Item 0 starts the camera, or first requests any missing permission, and item
 * 1 opens a gallery pick for images. Mode 0 hands the index to DevicesFragment and mode 3 logs the
 * user out and returns to LoginActivity. Any other mode switches the transaction list between
 * credit and debit. Each mode must be paired with the matching fragment type, or the cast fails.
 */
package com.brivatro.retailer.ui.fragment

import android.Manifest
import android.content.DialogInterface
import android.content.Intent
import android.content.pm.PackageManager
import android.os.Build
import androidx.core.content.ContextCompat
import androidx.fragment.app.Fragment
import com.brivatro.retailer.ui.LoginActivity

/**
 * The mode picks both the branch and the fragment type: 0 needs DevicesFragment, 1
 * DocumentDetailsFragment, 2 KycFragment, 3 ProfileFragment and 4 RegisterDeviceFragment. Every
 * other value needs TransactionFragment.
 */
class ChoiceDialogListener(
    private val fragment: Fragment,
    private val mode: Int
) : DialogInterface.OnClickListener {

    /**
     * which is the index of the tapped item; in the camera and gallery branches only 0 and 1 act,
     * and any other index does nothing.
     */
    override fun onClick(dialog: DialogInterface, which: Int) {
        when (mode) {
            0 -> {
                // The tab choice is delegated whole, with which passed unchanged as the tab index.
                DevicesFragment.showTab(fragment as DevicesFragment, which)
            }
            1 -> {
                val fragment1 = fragment as DocumentDetailsFragment
                if (which != 0) {
                    if (which == 1) {
                        val intent = Intent(Intent.ACTION_PICK)
                        intent.type = "image/*"
                        fragment1.pickFileLauncher.launch(intent)
                    }
                } else {
                    // Below API 29 both CAMERA and WRITE_EXTERNAL_STORAGE must be granted before
                    // the camera opens; from API 29 on, only CAMERA is checked.
                    if (Build.VERSION.SDK_INT < 29) {
                        if (ContextCompat.checkSelfPermission(fragment1.requireActivity(), Manifest.permission.CAMERA) == PackageManager.PERMISSION_GRANTED &&
                            ContextCompat.checkSelfPermission(fragment1.requireActivity(), Manifest.permission.WRITE_EXTERNAL_STORAGE) == PackageManager.PERMISSION_GRANTED
                        ) {
                            fragment1.openCamera()
                        } else {
                            // Both permission names are requested together; whatever callback is
                            // registered on this launcher decides what happens after the user
                            // answers.
                            fragment1.requestPermissionLauncher.launch(
                                arrayOf(Manifest.permission.CAMERA, Manifest.permission.WRITE_EXTERNAL_STORAGE)
                            )
                        }
                    } else if (ContextCompat.checkSelfPermission(
                            fragment1.requireActivity(),
                            Manifest.permission.CAMERA
                        ) != PackageManager.PERMISSION_GRANTED
                    ) {
                        // From API 29 on, only CAMERA is requested, through pickImageLauncher
                        // rather than the two-permission launcher used above.
                        fragment1.pickImageLauncher.launch(Manifest.permission.CAMERA)
                    } else {
                        fragment1.openCamera()
                    }
                }
            }
            2 -> {
                val kycFragment = fragment as KycFragment
                if (which != 0) {
                    if (which == 1) {
                        val intent = Intent(Intent.ACTION_PICK)
                        intent.type = "image/*"
                        kycFragment.galleryLauncher.launch(intent)
                    }
                } else if (Build.VERSION.SDK_INT < 29) {
                    // The permission split is the same as in mode 1, but the checks use the
                    // fragment's context instead of its activity.
                    if (ContextCompat.checkSelfPermission(fragment.requireContext(), Manifest.permission.CAMERA) == PackageManager.PERMISSION_GRANTED &&
                        ContextCompat.checkSelfPermission(fragment.requireContext(), Manifest.permission.WRITE_EXTERNAL_STORAGE) == PackageManager.PERMISSION_GRANTED
                    ) {
                        kycFragment.launchCamera()
                    } else {
                        // The launcher is given both permission names at once, so its result
                        // carries one grant per permission.
                        kycFragment.documentLauncher.launch(
                            arrayOf(Manifest.permission.CAMERA, Manifest.permission.WRITE_EXTERNAL_STORAGE)
                        )
                    }
                } else if (ContextCompat.checkSelfPermission(
                        fragment.requireContext(),
                        Manifest.permission.CAMERA
                    ) != PackageManager.PERMISSION_GRANTED
                ) {
                    kycFragment.permissionLauncher.launch(Manifest.permission.CAMERA)
                } else {
                    kycFragment.launchCamera()
                }
            }
            3 -> {
                val profileFragment = fragment as ProfileFragment
                // The dialog is dismissed first, before the session is cleared and the activity is
                // finished.
                dialog.dismiss()
                // Clearing these three session values is what logs the user out. LoginActivity is
                // started next, and the current activity is finished so that Back does not return
                // to it.
                com.brivatro.retailer.utils.UserSession.loggedIn = false
                com.brivatro.retailer.utils.UserSession.mpinSetState = false
                com.brivatro.retailer.utils.UserSession.USER_ACCESS_TOKEN = ""
                profileFragment.requireActivity().startActivity(
                    Intent(profileFragment.requireActivity(), LoginActivity::class.java)
                )
                profileFragment.requireActivity().finish()
            }
            4 -> {
                val registerDeviceFragment = fragment as RegisterDeviceFragment
                if (which != 0) {
                    if (which == 1) {
                        val intent = Intent(Intent.ACTION_PICK)
                        intent.type = "image/*"
                        // In this fragment the gallery intent goes through permissionLauncher, and
                        // the camera requests below use pickImageLauncher and documentLauncher.
                        // Check which callback each launcher is registered with before changing
                        // any of them.
                        registerDeviceFragment.permissionLauncher.launch(intent)
                    }
                } else if (Build.VERSION.SDK_INT < 29) {
                    if (ContextCompat.checkSelfPermission(registerDeviceFragment.requireContext(), Manifest.permission.CAMERA) == PackageManager.PERMISSION_GRANTED &&
                        ContextCompat.checkSelfPermission(registerDeviceFragment.requireContext(), Manifest.permission.WRITE_EXTERNAL_STORAGE) == PackageManager.PERMISSION_GRANTED
                    ) {
                        registerDeviceFragment.launchCamera()
                    } else {
                        registerDeviceFragment.pickImageLauncher.launch(
                            arrayOf(Manifest.permission.CAMERA, Manifest.permission.WRITE_EXTERNAL_STORAGE)
                        )
                    }
                } else if (ContextCompat.checkSelfPermission(
                        registerDeviceFragment.requireContext(),
                        Manifest.permission.CAMERA
                    ) != PackageManager.PERMISSION_GRANTED
                ) {
                    registerDeviceFragment.documentLauncher.launch(Manifest.permission.CAMERA)
                } else {
                    registerDeviceFragment.launchCamera()
                }
            }
            else -> {
                // This is the fallback for every mode not listed above, including negative values.
                val transactionFragment = fragment as TransactionFragment
                if (which != 0) {
                    if (which == 1) {
                        // Item 1 sets the adapter to mode 1 and the label to "Debit", and item 0
                        // sets mode 0 and "Credit". A null adapter is skipped, but the label still
                        // changes.
                        val adapter = transactionFragment.upcomingEmiAdapter
                        adapter?.setMode(1)
                        transactionFragment.binding.typeText.setText("Debit")
                    }
                } else {
                    val adapter = transactionFragment.upcomingEmiAdapter
                    adapter?.setMode(0)
                    transactionFragment.binding.typeText.setText("Credit")
                }
            }
        }
    }
}
