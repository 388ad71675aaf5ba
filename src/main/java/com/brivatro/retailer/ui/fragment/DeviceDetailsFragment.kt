// SHELL: owned by devices
package com.brivatro.retailer.ui.fragment

import android.app.AlertDialog
import android.app.Dialog
import android.widget.EditText
import androidx.fragment.app.Fragment
import com.brivatro.retailer.data.model.DeviceItem
import com.google.android.material.textfield.TextInputLayout

class DeviceDetailsFragment(val deviceItem: DeviceItem) : Fragment() {
    fun callApi(a: String, b: String, c: String, d: String, e: String, f: String) {}

    companion object {
        @JvmStatic
        fun savePhoneNumber(input: EditText, fragment: DeviceDetailsFragment, phone: String, dialog: AlertDialog) {}

        @JvmStatic
        fun verifyMpinAndLogin(input: EditText, layout: TextInputLayout, fragment: DeviceDetailsFragment, dialog: Dialog) {}
    }
}
