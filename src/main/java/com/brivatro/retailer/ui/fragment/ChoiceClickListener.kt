/*
 * Writes the item picked in a choice dialog into the EMI form. Kind 0 fills only the finance type
 * text, and any other kind fills both the duration text and its number of months.
 */
package com.brivatro.retailer.ui.fragment

import android.content.DialogInterface
import android.util.Log

/** Item click handler for the choice dialogs of [AddEmiFragment]; [kind] selects the target field. */
class ChoiceClickListener(
    val fragment: AddEmiFragment,
    val items: Array<String>,
    val kind: Int,
) : DialogInterface.OnClickListener {
    override fun onClick(dialog: DialogInterface?, which: Int) {
        when (kind) {
            0 -> {
                fragment.binding.etFinanceType.text = items[which]
            }
            else -> {
                // `which` counts from zero, so the first item, "1 Month", gives `emiDuration` 1.
                // This holds only while the items are listed in month order.
                fragment.emiDuration = which+1
                Log.d("selectedDuration-{}",fragment.emiDuration.toString())
                fragment.binding.etEMIDuration.text = items[which]
            }
        }
    }
}
