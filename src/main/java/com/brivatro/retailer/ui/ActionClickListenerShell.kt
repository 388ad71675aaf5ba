// SHELL: owned by home (stands for ActionClickListener.kt until that file compiles; delete at merge). Kinds 1, 2 and 4 as there.
package com.brivatro.retailer.ui

import android.app.AlertDialog
import android.app.Dialog
import android.view.View
import android.widget.EditText
import android.widget.Toast
import com.brivatro.retailer.ui.fragment.DeviceDetailsFragment
import com.brivatro.retailer.ui.fragment.RegisterDeviceFragment
import com.brivatro.retailer.ui.fragment.SignatureCallback
import com.brivatro.retailer.utils.DrawingViewUtils
import com.google.android.material.textfield.TextInputLayout

class ActionClickListener(val view: View, val target: Any, val extra: Any, val dialog: Dialog, val kind: Int) : View.OnClickListener {
    override fun onClick(v: View) {
        when (kind) {
            1 -> DeviceDetailsFragment.savePhoneNumber(view as EditText, target as DeviceDetailsFragment, extra as String, dialog as AlertDialog)
            2 -> DeviceDetailsFragment.verifyMpinAndLogin(view as EditText, target as TextInputLayout, extra as DeviceDetailsFragment, dialog)
            else -> {
                val drawViewUtils = view as DrawingViewUtils
                if (!drawViewUtils.hasDrawing) {
                    Toast.makeText((target as RegisterDeviceFragment).requireActivity(), "Please provide a signature before submitting.", Toast.LENGTH_SHORT).show()
                } else {
                    (extra as SignatureCallback)(drawViewUtils.bitmap!!)
                    dialog.dismiss()
                }
            }
        }
    }
}
