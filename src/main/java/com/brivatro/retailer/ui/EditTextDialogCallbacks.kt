package com.brivatro.retailer.ui

import android.app.Dialog
import android.widget.EditText
import com.brivatro.retailer.data.model.CountryCode

/** A pick in a RetailerFormCallbacks list: the entry's name goes into the field and the list closes. */
class EditTextDialogCallbacks(val view: EditText, val dialog: Dialog, val mode: Int) : (Any?) -> Unit {
    override fun invoke(value: Any?) {
        view.setText((value as CountryCode).name)
        dialog.dismiss()
    }
}
