// SHELL: owned by auth (stands for DialogSelectionCallback.kt until that file compiles; delete at merge). The brand mode as there.
package com.brivatro.retailer.ui

import android.app.Dialog
import android.widget.EditText
import android.widget.TextView
import com.brivatro.retailer.data.model.Brand
import com.brivatro.retailer.ui.fragment.RegisterDeviceFragment

class DialogSelectionCallback(val target: Any, val view: TextView, val dialog: Dialog, val mode: Int) : (Any?) -> Unit {
    override fun invoke(value: Any?) {
        val selectedBrand = value as Brand
        (target as RegisterDeviceFragment).brandId = selectedBrand.brand_id
        (view as EditText).setText(selectedBrand.brand_name.toString())
        dialog.dismiss()
    }
}
