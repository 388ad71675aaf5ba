/*
 * One listener serves two different dialogs, and `kind` decides how the three constructor slots
 * are read, using unchecked casts. The caller must therefore pass the types that the matching
 * branch expects.
 */
package com.brivatro.retailer.ui.fragment

import android.app.Dialog
import android.content.DialogInterface
import android.view.View
import com.brivatro.retailer.data.model.EMIData
import java.io.Serializable

/** Dialog click handler shared by [AddEmiFragment] and [DeviceDetailsFragment]; [kind] selects the behaviour. */
class DialogChoiceListener(
    val target: View.OnCreateContextMenuListener,
    val data: Any,
    val extra: Serializable,
    val kind: Int,
) : DialogInterface.OnClickListener {
    override fun onClick(dialog: DialogInterface?, which: Int) {
        when (kind) {
            0 -> {
                // For kind 0, `target` is the EMI form, `data` holds the bank labels and `extra`
                // holds bank ids in the same order. Both arrays are indexed by the same `which`,
                // so the label shown and the id stored belong together.
                val fragment = target as AddEmiFragment
                val items = data as Array<String>
                val bankIds = extra as Array<Int>
                fragment.binding.etFinanceType.text = items[which]
                fragment.bankId = bankIds[which]
            }
            else -> {
                // For any other kind, `target` is the dialog to close, `data` is the details
                // fragment and `extra` is the EMI record. All of them are handed on with the
                // dialog that was clicked.
                val targetDialog = target as Dialog
                val fragment = data as DeviceDetailsFragment
                val emiData = extra as EMIData
                DeviceDetailsFragment.confirmEmiPaymentAndDismiss(targetDialog, fragment, emiData, dialog)
            }
        }
    }
}
