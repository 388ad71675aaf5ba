/*
 * Binds the device-list screen: the list, a search box, filter, sort and calendar icons, a reset
 * text, a switch, a radio group and the date-range widgets, all found by id at construction;
 * inflate wraps bind.
 */
package com.bds.retailer.databinding

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.Button
import android.widget.EditText
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.RadioGroup
import android.widget.TextView
import androidx.appcompat.widget.SwitchCompat
import androidx.recyclerview.widget.RecyclerView
import com.bds.retailer.R

/** View binding of layout/fragment_devices: the device list. */
class FragmentDevicesBinding(val root: View) {
    /**
     * Each lookup is non-null asserted, so the filter and custom date-range layouts must exist in
     * the layout file whether or not they are shown.
     */
    val rvDevices = root.findViewById<RecyclerView>(R.id.rvDevices)!!
    val etSearch = root.findViewById<EditText>(R.id.etSearch)!!
    val ivFilter = root.findViewById<ImageView>(R.id.ivFilter)!!
    val ivSort = root.findViewById<ImageView>(R.id.ivSort)!!
    val ivCalendar = root.findViewById<ImageView>(R.id.ivCalendar)!!
    val tvReset = root.findViewById<TextView>(R.id.tvReset)!!
    val switchToggle = root.findViewById<SwitchCompat>(R.id.switchToggle)!!
    val radioGroup = root.findViewById<RadioGroup>(R.id.radioGroup)!!
    val tvStartDate = root.findViewById<TextView>(R.id.tvStartDate)!!
    val tvEndDate = root.findViewById<TextView>(R.id.tvEndDate)!!
    val startDateText = root.findViewById<TextView>(R.id.startDateText)!!
    val btnFilter = root.findViewById<Button>(R.id.btnFilter)!!
    val llEndDate = root.findViewById<LinearLayout>(R.id.llEndDate)!!
    val layoutFilters = root.findViewById<LinearLayout>(R.id.layoutFilters)!!
    val customDateButton = root.findViewById<Button>(R.id.customDateButton)!!
    val customDateRangeLayout = root.findViewById<LinearLayout>(R.id.customDateRangeLayout)!!

    companion object {
        /**
         * The defaults give a parent-less inflation; passing attach true makes the inflater return
         * parent, which then becomes root.
         */
        @JvmStatic
        fun inflate(inflater: LayoutInflater, parent: ViewGroup? = null, attach: Boolean = false) = bind(inflater.inflate(R.layout.fragment_devices, parent, attach))

        @JvmStatic
        fun bind(view: View) = FragmentDevicesBinding(view)
    }
}
