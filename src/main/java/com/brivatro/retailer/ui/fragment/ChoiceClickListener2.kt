package com.brivatro.retailer.ui.fragment

import android.content.DialogInterface
import com.brivatro.retailer.data.model.EMIData
import com.brivatro.retailer.data.model.FrequencyItem

/**
 * first and second are untyped, and kind fixes what each must be. which is the tapped row index.
 */
class ChoiceClickListener2(private val kind: Int,private val first: Any,private val second: Any) : DialogInterface.OnClickListener {
    override fun onClick(dialog: DialogInterface, which: Int) {
        when(kind) {
            0 -> {
                val frequencies = first as List<FrequencyItem>
                val fragment = second as CreateEnachFragment
                val selected = frequencies[which]

                fragment.binding.etFrequency.setText(selected.description)
                // The field shows the description, while customerId keeps the item's key.
                fragment.customerId = selected.key  // Store the key

                dialog.dismiss()
            }

            // Handling is delegated, and the dialog is passed along.
            1 -> DeviceDetailsFragment.submitEmiPaymentLog(
                first as DeviceDetailsFragment,
                second as EMIData,
                dialog
            )

            2 -> {
                val items = first as Array<String>
                val fragment = second as PersonalDetailsFragment
                val selected = items[which]

                fragment.binding.etBusinessType.setText(selected)
                dialog.dismiss()
            }


            3 -> {
                first as RegisterDeviceFragment
                val displayOptions = second as Array<String>
                // Row 0 maps to "1", row 1 to "2" and any other row to "3", so the order of
                // displayOptions must follow this mapping.
                first.type = when (which) {
                    0 -> "1"
                    1 -> "2"
                    else -> "3"
                }
                first.binding.q.setText(displayOptions[which])
            }

            else -> {
                first as ChoiceClickListener1
                second as ArrayList<*>
                // The tapped element of the list is passed to the ChoiceClickListener1 callback.
                first.invoke(second[which])
            }
        }
    }
}
