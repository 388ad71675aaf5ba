// SHELL: owned by devices (stands for fragment/ChoiceDialogListener.kt until that file compiles; delete at merge)
package com.brivatro.retailer.ui.fragment

import android.content.DialogInterface
import androidx.fragment.app.Fragment

class ChoiceDialogListener(val fragment: Fragment, val mode: Int) : DialogInterface.OnClickListener {
    override fun onClick(dialog: DialogInterface, which: Int) {}
}
