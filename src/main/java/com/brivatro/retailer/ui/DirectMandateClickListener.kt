/*
 * Drives the direct-mandate screen of DirectMandateActivity. Each listener instance carries a
 * fixed action code, and onClick switches on it to close the screen, move between the intro,
 * details form and mandate-type sections, open date pickers, build the installment options sheet,
 * or validate and submit. The details step computes activity.totalAmount, which the installment
 * sheet and the one-time path then read. The sheet stores the chosen installment amount, charges
 * and count on the activity for the installment submit path. So the details click must succeed
 * before the sheet or either submit path sees a computed total.
 */
package com.brivatro.retailer.ui

import adapter.InstallmentAdapter
import android.util.Patterns
import android.view.View
import android.widget.Toast
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.bds.retailer.R
import com.brivatro.retailer.data.model.InstallmentOption
import com.google.android.material.bottomsheet.BottomSheetDialog
import utils.textValue

/**
 * action is read on every click and never changes. Codes 0 to 7 have their own branches, and any
 * other value resets the mandate section back to the details form.
 */
class DirectMandateClickListener(val activity: DirectMandateActivity, val action: Int) : View.OnClickListener {
    override fun onClick(v: View) {
        when (action) {
            0 -> activity.finish()
            1 -> {
                // The frequency is lowercased before it goes into each option, while the
                // installment submit path below passes etFrequency's text unchanged.
                val frequency = activity.binding.etFrequency.text.toString().lowercase()
                // This is whatever totalAmount holds when the sheet opens, normally the value set
                // by the last successful details step of action 7.
                val billAmountNetBearEffect = activity.totalAmount
                val sheet = BottomSheetDialog(activity)
                val sheetView = activity.layoutInflater
                    .inflate(R.layout.bottomsheet_installments, null)
                sheet.setContentView(sheetView)
                
                val rvInstallments = sheetView.findViewById<RecyclerView>(R.id.rvInstallments)
                rvInstallments.layoutManager = LinearLayoutManager(activity)

                val list = mutableListOf<InstallmentOption>()
                // Offers eight options, 2 through 9 installments. Each per-installment amount is
                // rounded up, so the sum can exceed the total: with totalAmount 1000 and 3
                // installments, 1000 / 3 = 333.33 becomes 334, and 3 × 334 = 1002.
                for (increment in 2..9) {
                    val ins = increment
                    val amountToPay = Math.ceil(billAmountNetBearEffect / ins)

                    // 2.36% charge per installment when the customer bears the charges
                    val bankChargesPerIns = if (activity.binding.cbBearCharges.isChecked) {
                        // Charges are computed on the already rounded installment and rounded up
                        // again, so 334 × 2.36 / 100 = 7.88 becomes 8.
                        Math.ceil((amountToPay * 2.36) / 100.0)
                    } else 0.0

                    list += InstallmentOption(
                        ins,
                        amountToPay,
                        bankChargesPerIns,
                        frequency
                    )
                }

                // Picking a row writes the installment count into etInstallments and keeps the
                // option's amount, charges and count for the mandate.
                rvInstallments.adapter = InstallmentAdapter(
                    activity.binding.cbBearCharges.isChecked,
                    list
                ) { option ->
                    activity.binding.etInstallments.setText("${option.installments}")
                    activity.installmentAmount = option.amount
                    activity.installmentCharges = option.bankCharges
                    activity.totalInstallments = option.installments
                    sheet.dismiss()
                }
                // The list and sheet are rebuilt on every click, so a change to the bear-charges
                // checkbox or to the total shows up the next time the sheet is opened.
                sheet.show()
            }

            2 -> DirectMandateActivity.handleActionTwo(activity)
            3 -> DirectMandateActivity.handleActionThree(activity)
            4 -> {
                // Leaves the intro and shows the details form with its footer. This is the only
                // branch that hides the intro views.
                activity.binding.layoutIntro.visibility = View.GONE
                activity.binding.tvIntro.visibility = View.GONE
                activity.binding.btnStart.visibility = View.GONE
                activity.binding.layoutDetails.visibility = View.VISIBLE
                activity.binding.detailsFooter.visibility = View.VISIBLE
            }

            5 -> {
                // Opens the picker bound to the one-time collection date field; action 6 does the
                // same for the installment date field.
                activity.showDatePicker(activity.binding.etCollectionDateOneTime)
            }

            6 -> {
                activity.showDatePicker(activity.binding.etCollectionDateInstallment)
            }

            7 -> {
                // Step one of the submit button. Only while the details form is visible are its
                // fields validated and the total computed.
                if (activity.binding.layoutDetails.visibility == View.VISIBLE) {
                    val amount = activity.binding.etAmount.textValue()
                    val downPayment = activity.binding.etDownPayment.textValue()
                    val interestRate = activity.binding.etInterestRate.textValue()
                    val processingFee = activity.binding.etProcessingFee.textValue()
                    val otherCharges = activity.binding.etOtherCharges.textValue()
                    val customerMobile = activity.binding.etMobile.textValue()
                    val customerName = activity.binding.etCustomerName.textValue()
                    val customerEmail = activity.binding.etEmail.textValue()
                    val collectionPurpose = activity.binding.etPurpose.textValue()
                    val billDetails = activity.binding.etBillDetails.textValue()

                    // Only the amount is checked as a positive number. The other numeric fields
                    // only need to be non-empty, and any text that does not parse is later read as
                    // 0.0. The first failing check shows its message and ends the chain, so the
                    // user sees one error at a time.
                    if (amount.isEmpty() || amount.toDoubleOrNull() == null || amount.toDouble() <= 0) {
                        DirectMandateActivity.showError(activity, "Enter a valid amount")
                    } else if (downPayment.isEmpty()) {
                        DirectMandateActivity.showError(activity, "Enter a valid down payment")
                    } else if (interestRate.isEmpty()) {
                        DirectMandateActivity.showError(activity, "Enter a valid interest rate")
                    } else if (processingFee.isEmpty()) {
                        DirectMandateActivity.showError(activity, "Enter a valid processing fee")
                    } else if (otherCharges.isEmpty()) {
                        DirectMandateActivity.showError(activity, "Enter a valid other charges value")
                    } else if (customerMobile.length != 10) {
                        DirectMandateActivity.showError(activity, "Enter a valid 10-digit mobile number")
                    } else if (customerName.isEmpty()) {
                        DirectMandateActivity.showError(activity, "Enter customer name")
                    } else if (!Patterns.EMAIL_ADDRESS.matcher(customerEmail).matches()) {
                        DirectMandateActivity.showError(activity, "Enter a valid email address")
                    } else if (collectionPurpose.isEmpty()) {
                        DirectMandateActivity.showError(activity, "Enter purpose of collection")
                    } else if (billDetails.isEmpty()) {
                        DirectMandateActivity.showError(activity, "Enter bill details")

                    } else {

                        // Fields are parsed again from the raw text here. These values shadow the
                        // validated strings of the same names above.
                        val billAmount = activity.binding.etAmount.text.toString().toDoubleOrNull() ?: 0.0
                        val downPayment = activity.binding.etDownPayment.text.toString().toDoubleOrNull() ?: 0.0
                        val processingFees = activity.binding.etProcessingFee.text.toString().toDoubleOrNull() ?: 0.0
                        val otherCharges = activity.binding.etOtherCharges.text.toString().toDoubleOrNull() ?: 0.0
                        val interestRate = activity.binding.etInterestRate.text.toString().toDoubleOrNull() ?: 0.0

                        // A down payment larger than the bill clamps the financed base to zero
                        // instead of letting it go negative.
                        val baseTxnAmount =
                            if (billAmount - downPayment < 0) 0.0 else billAmount - downPayment
                        // Interest is a flat percentage of the base, rounded up to a whole unit.
                        // For example, a bill of 10000 with a down payment of 2000 gives a base of
                        // 8000; at 12.5% the interest is 1000; with a processing fee of 100 and
                        // other charges of 50 the total is 9150.
                        val interestAmount =
                            Math.ceil((baseTxnAmount * interestRate) / 100.0)
                        activity.totalAmount = baseTxnAmount + interestAmount + processingFees + otherCharges

                        val nameText = activity.binding.etCustomerName.text.toString()

                        // A zero total keeps the user on the details form, for example when the
                        // down payment covers the bill and both fees are zero.
                        if (activity.totalAmount > 0.0) {
                            activity.binding.layoutDetails.visibility = View.GONE
                            activity.binding.cardSummary.visibility = View.VISIBLE
                            activity.binding.layoutMandateType.visibility = View.VISIBLE
                            activity.binding.detailsFooter.visibility = View.GONE
                            // The Double is concatenated as it is, so a total of 9150 shows as
                            // ₹9150.0 followed by the customer name.
                            activity.binding.tvSummaryAmount.text = "₹" + activity.totalAmount + " • " + nameText
                            activity.binding.tvSummaryBill.text = activity.binding.etBillDetails.text.toString()
                        } else {
                            Toast.makeText(activity, "Please fill required fields", Toast.LENGTH_SHORT).show()
                        }

                    }
                }

                // Step two runs after step one within the same click, so the click that reveals
                // the mandate-type section also evaluates it. Later clicks skip step one because
                // the details form is then hidden.
                if (activity.binding.layoutMandateType.visibility == View.VISIBLE) {

                    // If neither radio button is checked, this step does nothing.
                    if (activity.binding.rbOneTime.isChecked) {
                        if (activity.binding.etCollectionDateOneTime.text.toString().isNotEmpty()) {

                            // One-time charges are 2.36% of the total, rounded up. A total of 9150
                            // gives 215.94, which becomes 216. With the bear-charges box ticked
                            // the amount sent is 9366, otherwise it is 9150, and the charges value
                            // is passed either way.
                            val txnCharges = Math.ceil((activity.totalAmount * 2.36) / 100.0)

                            val txnAmountNetBearEffect = if (activity.binding.cbBearCharges.isChecked) {
                                activity.totalAmount + txnCharges
                            } else activity.totalAmount

                            // A one-time mandate is recorded on the activity as a single
                            // installment, with its own frequency code and count text, before
                            // createMandate is called.
                            activity.totalInstallments = 1
                            activity.frequencyCode = "DAIL"
                            activity.totalInstallmentsText = "1"

                            activity.createMandate(
                                activity.binding.etCollectionDateOneTime.text.toString(),
                                txnAmountNetBearEffect,
                                txnCharges,
                                "One Time",
                                1
                            )
                        } else {
                            Toast.makeText(
                                activity,
                                "Please enter collection date !!",
                                Toast.LENGTH_SHORT
                            ).show()
                        }

                    } else if (activity.binding.rbInstallment.isChecked) {

                        // Checks run in the order frequency, installment count, collection date.
                        // Each one shows a toast and stops at the first empty field.
                        if (activity.binding.etFrequency.text.toString().isEmpty()) {
                            Toast.makeText(activity, "Select Frequency !!", Toast.LENGTH_SHORT)
                                .show()
                        } else if (activity.binding.etInstallments.text.toString().isEmpty()) {
                            Toast.makeText(activity, "Select Installments !!", Toast.LENGTH_SHORT)
                                .show()
                        } else if (activity.binding.etCollectionDateInstallment.text.toString().isEmpty()) {
                            Toast.makeText(activity, "Select Installments !!", Toast.LENGTH_SHORT)
                                .show()
                        } else {


                            // The amount, charges and count are the ones the installment picker
                            // kept.
                            activity.createMandate(
                                activity.binding.etCollectionDateInstallment.text.toString(),
                                activity.installmentAmount,
                                activity.installmentCharges,
                                activity.binding.etFrequency.text.toString(),
                                activity.totalInstallments
                            )
                        }


                    }
                }
            }

            else -> {
                // Returns from the summary to the details form. It hides the summary and mandate
                // sections, unchecks the mandate type and empties the frequency, installment and
                // both date fields. The details fields keep their text, so the user can edit and
                // resubmit.
                activity.binding.cardSummary.visibility = View.GONE
                activity.binding.summaryDetails.visibility = View.GONE
                activity.binding.layoutMandateType.visibility = View.GONE
                activity.binding.rgMandateType.clearCheck()
                activity.binding.layoutOneTime.visibility = View.GONE
                activity.binding.layoutInstallment.visibility = View.GONE
                activity.binding.layoutInstallmentDate.visibility = View.GONE
                activity.binding.layoutInstallmentInfo.visibility = View.GONE
                activity.binding.etFrequency.setText("")
                // With etInstallments empty, the installment submit path refuses until a row is
                // picked again from the sheet, which also rewrites the stored amount, charges and
                // count.
                activity.binding.etInstallments.setText("")
                activity.binding.etCollectionDateOneTime.setText("")
                activity.binding.etCollectionDateInstallment.setText("")
                activity.binding.layoutDetails.visibility = View.VISIBLE
                activity.binding.detailsFooter.visibility = View.VISIBLE
            }
        }
    }
}
