/*
 * Binds LocationItem rows into the item_location layout, reusing a recycled row view when one is
 * passed in and inflating a new one otherwise. Each row shows the item's date and address, and its
 * map button gets a listener built for that item.
 */
package com.brivatro.retailer.ui.fragment

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ArrayAdapter
import android.widget.ImageView
import android.widget.TextView
import androidx.fragment.app.FragmentActivity
import com.bds.retailer.R
import com.brivatro.retailer.data.model.LocationItem

class LocationAdapter(
    val activity: FragmentActivity, val locations: ArrayList<LocationItem>
) : ArrayAdapter<LocationItem?>(
    activity,
    R.layout.item_location,
    locations as List<LocationItem?>
) {
    override fun getView(position: Int, convertView: View?, parent: ViewGroup): View {
        val view = convertView ?: LayoutInflater.from(activity).inflate(
            R.layout.item_location, parent, false
        )

        val txtAddress = view.findViewById<TextView>(R.id.txtAddress)
        val txtDateTime = view.findViewById<TextView>(R.id.txtDateTime)
        val btnMap = view.findViewById<ImageView>(R.id.btnMap)

        val item = locations[position]
        txtDateTime.text = item.date
        txtAddress.text = item.address

        // The listener is set on every bind, so a reused row never keeps the previous item's
        // listener.
        btnMap.setOnClickListener(DialogClickListener(5, item, activity))

        return view
    }
}
