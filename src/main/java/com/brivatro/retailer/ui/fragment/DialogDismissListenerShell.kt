// SHELL: owned by devices (stands for fragment/DialogDismissListener.java until that file compiles; delete at merge)
package com.brivatro.retailer.ui.fragment

import android.app.Dialog
import android.view.View

class DialogDismissListener(val dialog: Dialog, val mode: Int) : View.OnClickListener {
    override fun onClick(view: View?) = dialog.dismiss()
}
