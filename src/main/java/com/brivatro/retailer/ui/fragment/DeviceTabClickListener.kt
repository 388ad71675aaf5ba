/*
 * Styles a device-list tab when it is tapped and records on DevicesFragment which lock filter to
 * use.
 */
package com.brivatro.retailer.ui.fragment

import android.view.View
import android.widget.TextView
import com.bds.retailer.R
import helper.ViewUtils

class DeviceTabClickListener(
    private val label: TextView,
    private val fragment: DevicesFragment,
    private val indicator: TextView,
    private val mode: Int,
) : View.OnClickListener {

    override fun onClick(view: View) {
        this.label.setTextColor(this@DeviceTabClickListener.fragment.resources.getColor(R.color.black))
        this.label.setBackgroundResource(R.drawable.bg_bottom_layout_wallet)
        ViewUtils.setTextColorAndBackground(
            this.indicator,
            this@DeviceTabClickListener.fragment,
            R.color.white,
            this.indicator,
            R.drawable.bg_select_botton_sheet_btn,
        )
        // Mode 0 selects filter "2" and every other mode selects "1". Only the field is set here,
        // so this listener does not reload the list itself.
        this.fragment.lockFilter = if (this.mode == 0) "2" else "1"
    }
}
