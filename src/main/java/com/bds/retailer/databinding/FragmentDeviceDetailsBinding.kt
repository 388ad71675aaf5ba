/*
 * Exposes the device-details screen's views: device and loan texts, an EMI progress bar, six image
 * slots, ten switches, seven action buttons and the EMI list. All are found by id when the binding
 * is constructed, and inflate routes through bind, which only calls the constructor.
 */
package com.bds.retailer.databinding

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.Button
import android.widget.ImageView
import android.widget.ProgressBar
import android.widget.TextView
import androidx.appcompat.widget.SwitchCompat
import androidx.recyclerview.widget.RecyclerView
import com.bds.retailer.R

/** View binding of layout/fragment_device_details: a device's details, remote switches and loan. */
class FragmentDeviceDetailsBinding(val root: View) {
    /**
     * Lookups run top to bottom during construction; an absent id throws NullPointerException, and
     * an id bound to a view that is not the declared class fails the cast, either way before the
     * fragment gets the binding.
     */
    val tvDeviceName = root.findViewById<TextView>(R.id.tvDeviceName)!!
    val tvDeviceInfo = root.findViewById<TextView>(R.id.tvDeviceInfo)!!
    val tvRootName = root.findViewById<TextView>(R.id.tvRootName)!!
    val tvPaidAmount = root.findViewById<TextView>(R.id.tvPaidAmount)!!
    val tvPendingAmount = root.findViewById<TextView>(R.id.tvPendingAmount)!!
    val tvOtherCharges = root.findViewById<TextView>(R.id.tvOtherCharges)!!
    val tvTotalEmiAmount = root.findViewById<TextView>(R.id.tvTotalEmiAmount)!!
    val tvEmiAmount = root.findViewById<TextView>(R.id.tvEmiAmount)!!
    val tvDownPayment = root.findViewById<TextView>(R.id.tvDownPayment)!!
    val tvTotalAmount = root.findViewById<TextView>(R.id.tvTotalAmount)!!
    val tvEmiDuration = root.findViewById<TextView>(R.id.tvEmiDuration)!!
    val tvInterestRate = root.findViewById<TextView>(R.id.tvInterestRate)!!
    val tvEmiCount = root.findViewById<TextView>(R.id.tvEmiCount)!!
    val tvEmiDueDate = root.findViewById<TextView>(R.id.tvEmiDueDate)!!
    val emiProgressBar = root.findViewById<ProgressBar>(R.id.emiProgressBar)!!
    /**
     * The six image views are fixed slots rather than list items; each id must exist in the layout
     * whether or not an image is ever loaded into it.
     */
    val ivSelfie = root.findViewById<ImageView>(R.id.ivSelfie)!!
    val ivAadhaarFront = root.findViewById<ImageView>(R.id.ivAadhaarFront)!!
    val ivAadhaarBack = root.findViewById<ImageView>(R.id.ivAadhaarBack)!!
    val ivPanFront = root.findViewById<ImageView>(R.id.ivPanFront)!!
    val ivPanBack = root.findViewById<ImageView>(R.id.ivPanBack)!!
    val ivPassbook = root.findViewById<ImageView>(R.id.ivPassbook)!!
    /**
     * A SwitchCompat's checked-change listener fires on setChecked calls as well as on taps, which
     * matters whenever checked state is set from code.
     */
    val swAppLock = root.findViewById<SwitchCompat>(R.id.swAppLock)!!
    val swAutoLock = root.findViewById<SwitchCompat>(R.id.swAutoLock)!!
    val swDeviceLock = root.findViewById<SwitchCompat>(R.id.swDeviceLock)!!
    val swUltimateLock = root.findViewById<SwitchCompat>(R.id.swUltimateLock)!!
    val swPinLock = root.findViewById<SwitchCompat>(R.id.swPinLock)!!
    val swCamera = root.findViewById<SwitchCompat>(R.id.swCamera)!!
    val swOutgoingCalls = root.findViewById<SwitchCompat>(R.id.swOutgoingCalls)!!
    val swWallpaper = root.findViewById<SwitchCompat>(R.id.swWallpaper)!!
    val swGps = root.findViewById<SwitchCompat>(R.id.swGps)!!
    val swLauncher = root.findViewById<SwitchCompat>(R.id.swLauncher)!!
    val btnEmi = root.findViewById<Button>(R.id.btnEmi)!!
    val btnRemoveCode = root.findViewById<Button>(R.id.btnRemoveCode)!!
    val btnUpdatePhone = root.findViewById<Button>(R.id.btnUpdatePhone)!!
    val btnNote = root.findViewById<Button>(R.id.btnNote)!!
    val btnActivate = root.findViewById<Button>(R.id.btnActivate)!!
    val btnInactive = root.findViewById<Button>(R.id.btnInactive)!!
    val btnUninstall = root.findViewById<Button>(R.id.btnUninstall)!!
    /**
     * The EMI rows go in this RecyclerView; it shows nothing until a layout manager and an adapter
     * are set on it.
     */
    val rvEmi = root.findViewById<RecyclerView>(R.id.rvEmi)!!

    companion object {
        /**
         * With attach true the inflater returns parent, so root is then the container rather than
         * the details layout.
         */
        @JvmStatic
        fun inflate(inflater: LayoutInflater, parent: ViewGroup? = null, attach: Boolean = false) = bind(inflater.inflate(R.layout.fragment_device_details, parent, attach))

        @JvmStatic
        fun bind(view: View) = FragmentDeviceDetailsBinding(view)
    }
}
