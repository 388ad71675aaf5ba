// SHELL: owned by home (stands for DismissDialogListener.java until that file compiles; delete at merge)
package com.brivatro.retailer.ui

import android.content.DialogInterface

class DismissDialogListener(val action: Int) : DialogInterface.OnClickListener {
    override fun onClick(dialog: DialogInterface, which: Int) = dialog.dismiss()
}
