// SHELL: owned by kyc (KycFragment is written by kyc; delete at merge)
package com.brivatro.retailer.ui.fragment

import android.content.Intent
import androidx.activity.result.ActivityResultLauncher
import androidx.fragment.app.Fragment

class KycFragment(val deviceId: String, val goBackOnSuccess: Boolean) : Fragment() {
    lateinit var galleryLauncher: ActivityResultLauncher<Intent>
    lateinit var documentLauncher: ActivityResultLauncher<Array<String>>
    lateinit var permissionLauncher: ActivityResultLauncher<String>
    fun launchCamera() {}
}
