/*
 * Inflates the recent-activation layout with no parent and finds its back icon and list by id
 * during construction, so a missing id throws NullPointerException as the binding is built.
 */
package com.bds.retailer.databinding

import android.view.LayoutInflater
import android.view.View
import android.widget.ImageView
import androidx.recyclerview.widget.RecyclerView
import com.bds.retailer.R

/** View binding of layout/activity_recent_activation. */
class ActivityRecentActivationBinding(val root: View) {
    val ivBack = root.findViewById<ImageView>(R.id.ivBack)!!
    val recyclerView = root.findViewById<RecyclerView>(R.id.recyclerView)!!

    companion object {
        @JvmStatic
        fun inflate(inflater: LayoutInflater) = ActivityRecentActivationBinding(inflater.inflate(R.layout.activity_recent_activation, null, false))
    }
}
