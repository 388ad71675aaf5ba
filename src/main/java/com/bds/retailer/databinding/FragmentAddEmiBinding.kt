/*
 * Gives the EMI form typed access to its inputs, consent rows, check boxes, button and progress
 * card, all found by id in the constructor. A fragment calls inflate, optionally with its
 * container; inflate passes the result to bind, which only wraps it.
 */
package com.bds.retailer.databinding

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.Button
import android.widget.CheckBox
import android.widget.EditText
import android.widget.LinearLayout
import android.widget.TextView
import androidx.cardview.widget.CardView
import com.bds.retailer.R

/** View binding of layout/fragment_add_emi: the EMI plan form. */
class FragmentAddEmiBinding(val root: View) {
    /**
     * Fields are resolved in order at construction; the first id missing from the layout throws
     * NullPointerException, and a view of a different class fails the cast to the declared type.
     */
    val etOtherFinanceDetails = root.findViewById<EditText>(R.id.etOtherFinanceDetails)!!
    val etDownPaymentAmount = root.findViewById<EditText>(R.id.etDownPaymentAmount)!!
    val etLoanNumber = root.findViewById<EditText>(R.id.etLoanNumber)!!
    val etTotalAmount = root.findViewById<EditText>(R.id.etTotalAmount)!!
    val etAadhar = root.findViewById<EditText>(R.id.etAadhar)!!
    val etEMIAmount = root.findViewById<EditText>(R.id.etEMIAmount)!!
    val etOtherCharges = root.findViewById<EditText>(R.id.etOtherCharges)!!
    val etBank = root.findViewById<EditText>(R.id.etBank)!!
    val etInterestRate = root.findViewById<EditText>(R.id.etInterestRate)!!
    val etModel = root.findViewById<EditText>(R.id.etModel)!!
    val etRestAmount = root.findViewById<EditText>(R.id.etRestAmount)!!
    val etPan = root.findViewById<EditText>(R.id.etPan)!!
    val etPincode = root.findViewById<EditText>(R.id.etPincode)!!
    val etTotalEMIAmount = root.findViewById<EditText>(R.id.etTotalEMIAmount)!!
    val etBrand = root.findViewById<EditText>(R.id.etBrand)!!
    val etDueDate = root.findViewById<EditText>(R.id.etDueDate)!!
    /**
     * etFinanceType and etEMIDuration are typed as TextView, so the layout may hold an EditText or
     * any other TextView subclass there, but only TextView methods are reachable through these
     * fields.
     */
    val etFinanceType = root.findViewById<TextView>(R.id.etFinanceType)!!
    val etEMIDuration = root.findViewById<TextView>(R.id.etEMIDuration)!!
    val tvOtherBankName = root.findViewById<TextView>(R.id.tvOtherBankName)!!
    val tvSkip = root.findViewById<TextView>(R.id.tvSkip)!!
    val title = root.findViewById<TextView>(R.id.title)!!
    val tvPageTitle = root.findViewById<TextView>(R.id.tvPageTitle)!!
    val llEnachConsent = root.findViewById<LinearLayout>(R.id.llEnachConsent)!!
    val llOfflineConsent = root.findViewById<LinearLayout>(R.id.llOfflineConsent)!!
    val cbAddOfflineLock = root.findViewById<CheckBox>(R.id.cbAddOfflineLock)!!
    val consentCheckBox = root.findViewById<CheckBox>(R.id.consentCheckBox)!!
    val btnAddDevice = root.findViewById<Button>(R.id.btnAddDevice)!!
    val progressCard = root.findViewById<CardView>(R.id.progressCard)!!

    companion object {
        /**
         * With attach true LayoutInflater returns parent rather than the new view, so root becomes
         * the container and the lookups search its whole tree; with the defaults (null, false)
         * root is the form itself.
         */
        @JvmStatic
        fun inflate(inflater: LayoutInflater, parent: ViewGroup? = null, attach: Boolean = false) = bind(inflater.inflate(R.layout.fragment_add_emi, parent, attach))

        @JvmStatic
        fun bind(view: View) = FragmentAddEmiBinding(view)
    }
}
