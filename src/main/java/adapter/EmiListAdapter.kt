/*
 * Binds item_installment rows, one per EMIData. Each row shows its date, amount and paid state,
 * and both the row and its button hand the EMI and the owning DeviceDetailsFragment to an
 * EmiClickListener.
 */
package adapter

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.Button
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import com.bds.retailer.R
import com.brivatro.retailer.data.model.EMIData
import com.brivatro.retailer.ui.fragment.DeviceDetailsFragment
import com.brivatro.retailer.ui.fragment.EmiClickListener

/** A device's instalments: a tap opens the loan, Paid marks the instalment paid. */
class EmiListAdapter(private val items: List<EMIData>, private val fragment: DeviceDetailsFragment) :
    RecyclerView.Adapter<EmiListAdapter.Row>() {
    class Row(view: View) : RecyclerView.ViewHolder(view) {
        /**
         * Both lookups throw at holder creation if item_installment lacks the id.
         */
        val text = view.findViewById<TextView>(R.id.tvInstallment)!!
        val paid = view.findViewById<Button>(R.id.btnMarkPaid)!!
    }

    override fun getItemCount() = items.size

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int) =
        Row(LayoutInflater.from(parent.context).inflate(R.layout.item_installment, parent, false))

    override fun onBindViewHolder(row: Row, position: Int) {
        val emi = items[position]
        // A customer_payment_status of "2" shows "Paid". Any other value, null included, shows
        // "Due".
        row.text.text = "${emi.emi_date}  ${emi.emi_amount}  ${if (emi.customer_payment_status == "2") "Paid" else "Due"}"
        // The row and the button share the same listener class, the same EMI and the same
        // fragment. Only the last argument tells them apart: 0 for a row tap and 1 for the button.
        // New listeners on each bind keep a reused row pointing at its current EMI.
        row.itemView.setOnClickListener(EmiClickListener(emi, fragment, 0))
        row.paid.setOnClickListener(EmiClickListener(emi, fragment, 1))
    }
}
