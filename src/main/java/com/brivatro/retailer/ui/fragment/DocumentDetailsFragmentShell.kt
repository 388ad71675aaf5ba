// SHELL: owned by kyc (stands for DocumentDetailsFragment.kt until that file compiles; delete at merge)
package com.brivatro.retailer.ui.fragment

import android.content.Intent
import androidx.activity.result.ActivityResultLauncher
import androidx.fragment.app.Fragment

class DocumentDetailsFragment : Fragment() {
    lateinit var pickFileLauncher: ActivityResultLauncher<Intent>
    lateinit var requestPermissionLauncher: ActivityResultLauncher<Array<String>>
    lateinit var pickImageLauncher: ActivityResultLauncher<String>
    fun openCamera() {}
}
