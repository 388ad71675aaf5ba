/*
 * Binds one paired-device row: name and address texts, a status icon and a forget button, found by
 * id when constructed.
 */
package com.bds.retailer.databinding

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.Button
import android.widget.ImageView
import android.widget.TextView
import com.bds.retailer.R

/** View binding of layout/item_paired_device. */
class ItemPairedDeviceBinding(val root: View) {
    val tvName = root.findViewById<TextView>(R.id.tvName)!!
    val tvAddress = root.findViewById<TextView>(R.id.tvAddress)!!
    val ivStatus = root.findViewById<ImageView>(R.id.ivStatus)!!
    val btnForget = root.findViewById<Button>(R.id.btnForget)!!

    companion object {
        @JvmStatic
        fun inflate(inflater: LayoutInflater, parent: ViewGroup, attachToParent: Boolean): ItemPairedDeviceBinding {
            // Inflates with attach false so the returned view is always the row itself, while
            // parent still supplies its layout params.
            val view = inflater.inflate(R.layout.item_paired_device, parent, false)
            // Attaching by hand keeps root as the row, unlike inflating with attach true, which
            // would return parent.
            if (attachToParent) parent.addView(view)
            return ItemPairedDeviceBinding(view)
        }
    }
}
