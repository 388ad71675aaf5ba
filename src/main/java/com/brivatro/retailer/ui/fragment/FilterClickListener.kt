/*
 * A click listener that passes every click straight to pad.clearCanvas(), whichever view was
 * clicked.
 */
package com.brivatro.retailer.ui.fragment

import android.view.View
import com.brivatro.retailer.utils.DrawingViewUtils

/** Clears the signature pad. */
class FilterClickListener(private val pad: DrawingViewUtils, private val mode: Int) : View.OnClickListener {
    override fun onClick(v: View?) = pad.clearCanvas()
}
