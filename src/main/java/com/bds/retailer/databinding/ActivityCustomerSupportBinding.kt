/*
 * Binds activity_customer_support's back arrow, the support-number container and three link texts.
 * Each is looked up eagerly when the binding is built.
 */
package com.bds.retailer.databinding

import android.view.LayoutInflater
import android.view.View
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.TextView
import com.bds.retailer.R

/** View binding of layout/activity_customer_support. */
class ActivityCustomerSupportBinding(val root: View) {
    val ivBack = root.findViewById<ImageView>(R.id.ivBack)!!
    /**
     * A LinearLayout rather than a list, so it shows whatever child views are added to it.
     */
    val supportNumberContainer = root.findViewById<LinearLayout>(R.id.supportNumberContainer)!!
    /**
     * The three links are plain TextViews, and any tap handling is set on them from outside.
     */
    val oldInstallationLink = root.findViewById<TextView>(R.id.oldInstallationLink)!!
    val newInstallationLink = root.findViewById<TextView>(R.id.newInstallationLink)!!
    val blacklistedDevice = root.findViewById<TextView>(R.id.blacklistedDevice)!!

    companion object {
        @JvmStatic
        fun inflate(inflater: LayoutInflater) = ActivityCustomerSupportBinding(inflater.inflate(R.layout.activity_customer_support, null, false))
    }
}
