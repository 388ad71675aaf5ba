/*
 * Holds the set-MPIN screen's pin entry (the com.chaos PinView widget), its submit button and its
 * progress bar, each found by id in bind.
 */
package com.bds.retailer.databinding

import android.view.LayoutInflater
import android.view.View
import android.widget.Button
import android.widget.ProgressBar
import com.bds.retailer.R
import com.chaos.view.PinView

/** View binding of layout/activity_set_mpin. */
class ActivitySetMpinBinding(val root: View, val pvMpin: PinView, val btnSubmit: Button, val progressBar: ProgressBar) {
    companion object {
        @JvmStatic
        fun inflate(inflater: LayoutInflater) = bind(inflater.inflate(R.layout.activity_set_mpin, null, false))

        /**
         * Any missing id throws NullPointerException here, before the binding exists.
         */
        @JvmStatic
        fun bind(v: View) = ActivitySetMpinBinding(v, v.findViewById(R.id.pvMpin)!!, v.findViewById(R.id.btnSubmit)!!, v.findViewById(R.id.progressBar)!!)
    }
}
