/*
 * Binds the pairing screen of activity_main_pairing: a status line, a progress bar, seven action
 * buttons and two lists. Each lookup runs when the binding is built, with no parent given to
 * inflate.
 */
package com.bds.retailer.databinding

import android.view.LayoutInflater
import android.view.View
import android.widget.Button
import android.widget.LinearLayout
import android.widget.ProgressBar
import android.widget.TextView
import com.bds.retailer.R

/** View binding of layout/activity_main_pairing. */
class ActivityMainPairingBinding(val root: View) {
    /**
     * A TextView whose text the caller replaces.
     */
    val statusText = root.findViewById<TextView>(R.id.statusText)!!
    val progressBar = root.findViewById<ProgressBar>(R.id.progressBar)!!
    val btnSetup = root.findViewById<Button>(R.id.btnSetup)!!
    val btnInstall = root.findViewById<Button>(R.id.btnInstall)!!
    val btnOtg = root.findViewById<Button>(R.id.btnOtg)!!
    val btnScan = root.findViewById<Button>(R.id.btnScan)!!
    val btnConnectAll = root.findViewById<Button>(R.id.btnConnectAll)!!
    val btnRefresh = root.findViewById<Button>(R.id.btnRefresh)!!
    val btnDownload = root.findViewById<Button>(R.id.btnDownload)!!
    /**
     * Plain LinearLayouts rather than RecyclerViews, so they hold exactly the child views put into
     * them. There is no adapter or recycling.
     */
    val discoveredList = root.findViewById<LinearLayout>(R.id.discoveredList)!!
    /**
     * The same holds for this paired list.
     */
    val pairedList = root.findViewById<LinearLayout>(R.id.pairedList)!!

    companion object {
        @JvmStatic
        fun inflate(inflater: LayoutInflater) = ActivityMainPairingBinding(inflater.inflate(R.layout.activity_main_pairing, null, false))
    }
}
