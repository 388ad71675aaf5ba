/*
 * Binds activity_pay_loan's back arrow, amount and remark fields, payment-mode spinner and submit
 * button. Unlike the other bindings, inflate here accepts a parent and an attach flag.
 */
package com.bds.retailer.databinding

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.Button
import android.widget.EditText
import android.widget.ImageView
import android.widget.Spinner
import com.bds.retailer.R

/** View binding of layout/activity_pay_loan: pay an EMI. */
class ActivityPayLoanBinding(val root: View) {
    val salesSummaryBackArrow = root.findViewById<ImageView>(R.id.salesSummaryBackArrow)!!
    val btnSubmit = root.findViewById<Button>(R.id.btnSubmit)!!
    val etAmount = root.findViewById<EditText>(R.id.etAmount)!!
    /**
     * A Spinner, which shows nothing until an adapter is set.
     */
    val spMode = root.findViewById<Spinner>(R.id.spMode)!!
    val etRemark = root.findViewById<EditText>(R.id.etRemark)!!

    companion object {
        @JvmStatic
        fun inflate(inflater: LayoutInflater, parent: ViewGroup? = null, attach: Boolean = false) = bind(inflater.inflate(R.layout.activity_pay_loan, parent, attach))

        @JvmStatic
        fun bind(view: View) = ActivityPayLoanBinding(view)
    }
}
