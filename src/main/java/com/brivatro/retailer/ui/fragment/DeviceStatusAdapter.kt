/*
 * Shows a list of strings using the platform's one-line item layout and colours each row's text by
 * its exact label. Labels not in the list are shown in black.
 */
package com.brivatro.retailer.ui.fragment

import android.content.Context
import android.graphics.Typeface
import android.view.View
import android.view.ViewGroup
import android.widget.ArrayAdapter
import android.widget.TextView
import androidx.core.content.ContextCompat
import com.bds.retailer.R
import java.util.ArrayList

/**
 * items is given to ArrayAdapter as its backing list, and getView also reads it directly by
 * position.
 */
class DeviceStatusAdapter(
    val items: ArrayList<String>,
    context: Context,
) : ArrayAdapter<String>(context, android.R.layout.simple_list_item_1, items) {

    override fun getView(
        position: Int,
        convertView: View?,
        parent: ViewGroup,
    ): View {
        // super.getView inflates or reuses simple_list_item_1 and fills text1. Size, typeface and
        // colour are set on every call because a recycled row still carries the styling of its
        // previous row.
        val view = super.getView(position, convertView, parent)
        val textView = view.findViewById<TextView>(android.R.id.text1)
        textView.textSize = 16f
        textView.setTypeface(null, Typeface.NORMAL)
        // Labels are matched by exact, case-sensitive text, so any other spelling falls through to
        // black.
        when (items[position]) {
            "New Device" -> textView.setTextColor(ContextCompat.getColor(this.context, R.color.green))
            "Old Device" -> textView.setTextColor(ContextCompat.getColor(this.context, R.color.orange))
            "Android Device" -> textView.setTextColor(ContextCompat.getColor(this.context, R.color.green))
            "Anti Theft" -> textView.setTextColor(ContextCompat.getColor(this.context, R.color.yellow))
            "Supreme Key" -> textView.setTextColor(ContextCompat.getColor(this.context, R.color.green))
            "Google TV" -> textView.setTextColor(ContextCompat.getColor(this.context, R.color.blue))
            else -> textView.setTextColor(ContextCompat.getColor(this.context, R.color.black))
        }
        return view
    }
}
