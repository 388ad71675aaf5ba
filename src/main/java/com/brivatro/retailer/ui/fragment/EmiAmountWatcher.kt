/*
 * Keeps the EMI form's derived fields in step as the user types. Kind 0 only shows or hides the
 * other-bank fields. Any other kind recomputes the remaining amount, then the daily EMI and the
 * total payable from the rest amount, interest rate and fragment.emiDuration. Each step stops
 * quietly when a field it needs does not parse as a number.
 */
package com.brivatro.retailer.ui.fragment

import android.text.Editable
import android.text.TextWatcher
import android.view.View
import java.util.Locale
import kotlin.math.ceil

class EmiAmountWatcher(val fragment: AddEmiFragment, val kind: Int) : TextWatcher {
    override fun beforeTextChanged(s: CharSequence?, start: Int, count: Int, after: Int) {
    }

    override fun onTextChanged(s: CharSequence?, start: Int, before: Int, count: Int) {
    }

    override fun afterTextChanged(s: Editable?) {
        when (kind) {
            0 -> {
                val name = s?.toString()?.trim()?.lowercase(Locale.ROOT)
                if (name == "others") {
                    fragment.binding.tvOtherBankName.visibility = View.VISIBLE
                    fragment.binding.etOtherFinanceDetails.visibility = View.VISIBLE
                } else {
                    fragment.binding.tvOtherBankName.visibility = View.GONE
                    fragment.binding.etOtherFinanceDetails.visibility = View.GONE
                }
                return
            }
        }

        // Recompute the net amount from price, charges and deduction when all are present
        val basePrice = fragment.binding.etTotalAmount.text.toString().toDoubleOrNull()
        if (basePrice != null) {
            val downPayment =
                fragment.binding.etDownPaymentAmount.text.toString().toDoubleOrNull()

            if (downPayment != null) {
                val extraCharges =
                    fragment.binding.etOtherCharges.text.toString().toDoubleOrNull() ?: 0.0
                // For example, a total of 10000, other charges of 500 and a down payment of 2000
                // give a rest amount of 8500.0.
                val calculatedPrice = basePrice + extraCharges - downPayment
                fragment.binding.etRestAmount.setText(calculatedPrice.toString())
            }
        }

        // The rest amount is read back, so a value typed there directly is used when the total or
        // down payment is blank.
        val price = fragment.binding.etRestAmount.text.toString().toDoubleOrNull() ?: return

        val lockCharges = fragment.binding.etOtherCharges.text.toString().toDoubleOrNull() ?: 0.0
        val paddedPrice = price - lockCharges
        val rate = fragment.binding.etInterestRate.text.toString().toDoubleOrNull()
        val days = fragment.emiDuration

        if (rate != null) {
            // Interest is charged on the rest amount minus other charges, and the charges are then
            // added back without interest. With rest 8500, charges 500 and rate 10 this gives 800
            // + 8000 + 500 = 9300.
            val withInterest = rate * paddedPrice / 100 + paddedPrice + lockCharges
            val dailyEmi = ceil(withInterest / days.toDouble())
            // Rounding the daily EMI up can push the total above 9300. Over 7 days, 9300 / 7 =
            // 1328.57, which gives 1329 a day and 9303 payable.
            val payableAmount = ceil(days.toDouble() * dailyEmi)

            fragment.binding.etTotalEMIAmount.setText(payableAmount.toString())
            fragment.binding.etEMIAmount.setText(dailyEmi.toString())
        }
    }
}
