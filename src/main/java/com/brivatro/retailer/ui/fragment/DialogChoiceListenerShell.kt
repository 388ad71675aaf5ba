// SHELL: owned by devices (stands for fragment/DialogChoiceListener.kt until that file compiles; delete at merge)
package com.brivatro.retailer.ui.fragment

import android.content.DialogInterface
import android.view.View
import java.io.Serializable

class DialogChoiceListener(val target: View.OnCreateContextMenuListener, val data: Any, val extra: Serializable, val kind: Int) :
    DialogInterface.OnClickListener {
    override fun onClick(dialog: DialogInterface, which: Int) {}
}
