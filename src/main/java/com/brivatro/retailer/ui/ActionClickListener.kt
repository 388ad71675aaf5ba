/*
 * Routes a click to one of five handlers picked by kind. Kinds 0 to 3 pass the stored view,
 * target, extra and dialog to static handlers on MainActivity, DeviceDetailsFragment and
 * PersonalDetailsFragment, and any other kind submits a drawn signature. The fields are untyped,
 * so each kind relies on the caller supplying the matching types.
 */
package com.brivatro.retailer.ui

import android.app.AlertDialog
import android.app.Dialog
import android.view.View
import android.widget.EditText
import android.widget.Toast
import com.chaos.view.PinView
import com.brivatro.retailer.ui.fragment.DeviceDetailsFragment
import com.brivatro.retailer.ui.fragment.PersonalDetailsFragment
import com.brivatro.retailer.ui.fragment.RegisterDeviceFragment
import com.brivatro.retailer.ui.fragment.SignatureCallback
import com.brivatro.retailer.utils.DrawingViewUtils
import com.google.android.material.textfield.TextInputLayout

class ActionClickListener(val view: View, val target: Any, val extra: Any, val dialog: Dialog, val kind: Int) :
    View.OnClickListener {

    /**
     * Fixes kind at 3 and puts the fragment in target and the string in extra, which is the order
     * the kind 3 branch casts them in.
     */
    constructor(pinView: PinView, dialog: Dialog, fragment: PersonalDetailsFragment, extra: String) :
        this(pinView, fragment, extra, dialog, 3)

    override  fun onClick(v: View) {
        // If a value does not match the cast its kind needs, a ClassCastException is thrown when
        // the click happens, not at construction.
        when (kind) {
            0 -> MainActivity.verifyDialogInput(view as EditText, target as TextInputLayout, extra as MainActivity, dialog)
            1 -> DeviceDetailsFragment.savePhoneNumber(view as EditText, target as DeviceDetailsFragment, extra as String, dialog as AlertDialog)
            2 -> DeviceDetailsFragment.verifyMpinAndLogin(view as EditText, target as TextInputLayout, extra as DeviceDetailsFragment, dialog)
           3 -> PersonalDetailsFragment.verifyAadhaarOtp(view as PinView, dialog, target as PersonalDetailsFragment, extra as String)
            else -> {
                val drawViewUtils = view as DrawingViewUtils
                val frag = target as RegisterDeviceFragment
                val onSubmit = extra as SignatureCallback
                val drawDialog = dialog as AlertDialog
                // With no drawing the dialog stays open and a toast is shown. Otherwise the bitmap
                // goes to the callback first, and only then is the dialog dismissed.
                if (!drawViewUtils.hasDrawing) {
                    Toast.makeText(frag.requireActivity(), "Please provide a signature before submitting.", Toast.LENGTH_SHORT).show()
                } else {
                    onSubmit(drawViewUtils.bitmap!!)
                    drawDialog.dismiss()
                }
            }
        }
    }
}
