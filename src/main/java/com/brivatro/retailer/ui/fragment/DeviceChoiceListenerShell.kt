// SHELL: owned by devices (stands for fragment/DeviceChoiceListener.kt until that file compiles; delete at merge)
package com.brivatro.retailer.ui.fragment

import android.content.DialogInterface

class DeviceChoiceListener(val options: ArrayList<String>, val newDeviceFlag: String, val fragment: HomeFragment,
    val oldDeviceFlag: String, val supremeKeyFlag: String) : DialogInterface.OnClickListener {
    override fun onClick(dialog: DialogInterface, which: Int) {}
}
