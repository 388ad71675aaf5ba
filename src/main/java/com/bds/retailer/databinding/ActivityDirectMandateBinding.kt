/*
 * Binds the direct-mandate form of activity_direct_mandate: an intro block, the details fields, a
 * summary card, the mandate-type choice with its one-time and instalment sections, and the submit
 * and edit buttons. Every field is resolved in the constructor with !!, so a layout that lacks any
 * of these ids fails when the binding is built. inflate and bind end in the same constructor.
 */
package com.bds.retailer.databinding

import android.view.LayoutInflater
import android.view.View
import android.widget.Button
import android.widget.CheckBox
import android.widget.EditText
import android.widget.RadioButton
import android.widget.RadioGroup
import android.widget.TextView
import com.bds.retailer.R

/** View binding of layout/activity_direct_mandate. */
class ActivityDirectMandateBinding(val root: View) {
    val btnClose: Button = root.findViewById(R.id.btnClose)!!
    /**
     * Section containers such as this one are typed only as View, so a caller can show or hide
     * them without knowing their layout class.
     */
    val layoutIntro: View = root.findViewById(R.id.layoutIntro)!!
    val tvIntro: TextView = root.findViewById(R.id.tvIntro)!!
    val btnStart: Button = root.findViewById(R.id.btnStart)!!
    val layoutDetails: View = root.findViewById(R.id.layoutDetails)!!
    /**
     * The numeric and text inputs are all plain EditTexts. Any parsing or checking of their
     * contents happens outside this binding.
     */
    val etAmount: EditText = root.findViewById(R.id.etAmount)!!
    val etDownPayment: EditText = root.findViewById(R.id.etDownPayment)!!
    val etInterestRate: EditText = root.findViewById(R.id.etInterestRate)!!
    val etProcessingFee: EditText = root.findViewById(R.id.etProcessingFee)!!
    val etOtherCharges: EditText = root.findViewById(R.id.etOtherCharges)!!
    val etMobile: EditText = root.findViewById(R.id.etMobile)!!
    val etCustomerName: EditText = root.findViewById(R.id.etCustomerName)!!
    val etEmail: EditText = root.findViewById(R.id.etEmail)!!
    val etPurpose: EditText = root.findViewById(R.id.etPurpose)!!
    val etBillDetails: EditText = root.findViewById(R.id.etBillDetails)!!
    /**
     * A CheckBox whose checked state the caller reads directly.
     */
    val cbBearCharges: CheckBox = root.findViewById(R.id.cbBearCharges)!!
    val detailsFooter: View = root.findViewById(R.id.detailsFooter)!!
    val btnContinue: Button = root.findViewById(R.id.btnContinue)!!
    val cardSummary: View = root.findViewById(R.id.cardSummary)!!
    val tvSummaryAmount: TextView = root.findViewById(R.id.tvSummaryAmount)!!
    val summaryDetails: View = root.findViewById(R.id.summaryDetails)!!
    val tvSummaryBill: TextView = root.findViewById(R.id.tvSummaryBill)!!
    val layoutMandateType: View = root.findViewById(R.id.layoutMandateType)!!
    /**
     * The group and its two buttons are found separately.
     */
    val rgMandateType: RadioGroup = root.findViewById(R.id.rgMandateType)!!
    /**
     * This lookup searches from root, not from rgMandateType, so it does not require the button to
     * sit inside the group.
     */
    val rbOneTime: RadioButton = root.findViewById(R.id.rbOneTime)!!
    val rbInstallment: RadioButton = root.findViewById(R.id.rbInstallment)!!
    val layoutOneTime: View = root.findViewById(R.id.layoutOneTime)!!
    /**
     * This lookup also searches from root, not from layoutOneTime, so only unique ids across the
     * whole layout are required.
     */
    val etCollectionDateOneTime: EditText = root.findViewById(R.id.etCollectionDateOneTime)!!
    val layoutInstallment: View = root.findViewById(R.id.layoutInstallment)!!
    val etFrequency: EditText = root.findViewById(R.id.etFrequency)!!
    val etInstallments: EditText = root.findViewById(R.id.etInstallments)!!
    val layoutInstallmentDate: View = root.findViewById(R.id.layoutInstallmentDate)!!
    /**
     * The instalment date field is likewise looked up from root, independent of
     * layoutInstallmentDate.
     */
    val etCollectionDateInstallment: EditText = root.findViewById(R.id.etCollectionDateInstallment)!!
    val layoutInstallmentInfo: View = root.findViewById(R.id.layoutInstallmentInfo)!!
    val btnSubmit: Button = root.findViewById(R.id.btnSubmit)!!
    val btnEdit: Button = root.findViewById(R.id.btnEdit)!!

    companion object {
        @JvmStatic
        fun inflate(inflater: LayoutInflater) = bind(inflater.inflate(R.layout.activity_direct_mandate, null, false))

        /**
         * Only wraps an already inflated view, so the caller chooses how it was inflated.
         */
        @JvmStatic
        fun bind(view: View) = ActivityDirectMandateBinding(view)
    }
}
