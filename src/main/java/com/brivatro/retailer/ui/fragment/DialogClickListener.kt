// SHELL: owned by devices (kind 6 is the KYC documents' confirm button: keep it in the owner's version)
package com.brivatro.retailer.ui.fragment

import android.app.Dialog
import android.view.View

class DialogClickListener(private val kind: Int, private val first: Any?, private val second: Any?) : View.OnClickListener {
    override fun onClick(v: View?) {
        if (kind == 6) {
            (first as Dialog).dismiss()
            (second as DocumentDetailsFragment).parentFragmentManager.popBackStack()
        }
    }
}
