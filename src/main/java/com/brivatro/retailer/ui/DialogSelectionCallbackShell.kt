// SHELL: owned by auth (stands for DialogSelectionCallback.kt until that file compiles; delete at merge)
package com.brivatro.retailer.ui

import android.app.Dialog
import android.widget.TextView

class DialogSelectionCallback(val target: Any, val view: TextView, val dialog: Dialog, val mode: Int) : (Any?) -> Unit {
    override fun invoke(value: Any?) = dialog.dismiss()
}
