/*
 * Inflates the sale-summary layout with no parent and looks up its back icon and four text fields
 * by id while the constructor runs.
 */
package com.bds.retailer.databinding

import android.view.LayoutInflater
import android.view.View
import android.widget.ImageView
import android.widget.TextView
import com.bds.retailer.R

/** View binding of layout/activity_sale_summary. */
class ActivitySaleSummaryBinding(val root: View) {
    /**
     * Lookups run in declaration order; the first id absent from the layout throws
     * NullPointerException and no binding is returned.
     */
    val ivBack = root.findViewById<ImageView>(R.id.ivBack)!!
    val emiDeviceCountText = root.findViewById<TextView>(R.id.emiDeviceCountText)!!
    val totalSalesText = root.findViewById<TextView>(R.id.totalSalesText)!!
    val totalFinanceText = root.findViewById<TextView>(R.id.totalFinanceText)!!
    val totalDpText = root.findViewById<TextView>(R.id.totalDpText)!!

    companion object {
        @JvmStatic
        fun inflate(inflater: LayoutInflater) = ActivitySaleSummaryBinding(inflater.inflate(R.layout.activity_sale_summary, null, false))
    }
}
