/*
 * Binds the KYC screen: six document rows, each a TextView paired with a status TextView, plus a
 * progress bar and submit and home buttons, all found by id during construction.
 */
package com.bds.retailer.databinding

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.Button
import android.widget.ProgressBar
import android.widget.TextView
import com.bds.retailer.R

/** View binding of layout/fragment_kyc. */
class FragmentKycBinding(val root: View) {
    /**
     * Each row and its status text are separate views; updating a status does not touch the row
     * label.
     */
    val rowSelfie: TextView = root.findViewById(R.id.rowSelfie)!!
    val tvSelfieStatus: TextView = root.findViewById(R.id.tvSelfieStatus)!!
    val rowAadhaarFront: TextView = root.findViewById(R.id.rowAadhaarFront)!!
    val tvAadhaarFrontStatus: TextView = root.findViewById(R.id.tvAadhaarFrontStatus)!!
    val rowAadhaarBack: TextView = root.findViewById(R.id.rowAadhaarBack)!!
    val tvAadhaarBackStatus: TextView = root.findViewById(R.id.tvAadhaarBackStatus)!!
    val rowPanFront: TextView = root.findViewById(R.id.rowPanFront)!!
    val tvPanFrontStatus: TextView = root.findViewById(R.id.tvPanFrontStatus)!!
    val rowPanBack: TextView = root.findViewById(R.id.rowPanBack)!!
    val tvPanBackStatus: TextView = root.findViewById(R.id.tvPanBackStatus)!!
    val rowPassbook: TextView = root.findViewById(R.id.rowPassbook)!!
    val tvPassbookStatus: TextView = root.findViewById(R.id.tvPassbookStatus)!!
    val progressBar: ProgressBar = root.findViewById(R.id.progressBar)!!
    val btnSubmit: Button = root.findViewById(R.id.btnSubmit)!!
    val btnHome: Button = root.findViewById(R.id.btnHome)!!

    companion object {
        /**
         * No defaults here; attach true makes the inflater return parent, which bind then wraps as
         * root.
         */
        @JvmStatic
        fun inflate(inflater: LayoutInflater, parent: ViewGroup?, attach: Boolean) = bind(inflater.inflate(R.layout.fragment_kyc, parent, attach))

        /**
         * bind only calls the constructor, so the lookups, and their NullPointerException on a
         * missing id, happen here.
         */
        @JvmStatic
        fun bind(view: View) = FragmentKycBinding(view)
    }
}
