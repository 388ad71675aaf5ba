/*
 * Gives the QR-update screen typed handles to four of its views, found once by id when bind builds
 * the binding; inflate creates the view tree with no parent and hands it to bind.
 */
package com.bds.retailer.databinding

import android.view.LayoutInflater
import android.view.View
import android.widget.Button
import android.widget.ImageView
import android.widget.TextView
import androidx.core.widget.ContentLoadingProgressBar
import com.bds.retailer.R

/** View binding of layout/activity_qr_update. */
class ActivityQrUpdateBinding(
    val root: View, val ivQr: ImageView, val loadingView: ContentLoadingProgressBar, val tvUpiId: TextView, val btnSelectQr: Button
) {
    companion object {
        @JvmStatic
        fun inflate(inflater: LayoutInflater) = bind(inflater.inflate(R.layout.activity_qr_update, null, false))

        /**
         * A layout missing any of the four ids throws NullPointerException here, before a binding
         * exists.
         */
        @JvmStatic
        fun bind(v: View) = ActivityQrUpdateBinding(
            v, v.findViewById(R.id.ivQr)!!, v.findViewById(R.id.loadingView)!!, v.findViewById(R.id.tvUpiId)!!, v.findViewById(R.id.btnSelectQr)!!
        )
    }
}
