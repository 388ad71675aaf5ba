/*
 * Lists the instalment options as padded TextViews built in code, with no layout file. bearCharges
 * decides whether each line adds the bank charges, and a tap passes the option to onPick.
 */
package adapter

import android.view.ViewGroup
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import com.brivatro.retailer.data.model.InstallmentOption

/** The instalment choices of a direct mandate; a tap picks one. */
class InstallmentAdapter(
    private val bearCharges: Boolean,
    private val options: List<InstallmentOption>,
    private val onPick: (InstallmentOption) -> Unit
) : RecyclerView.Adapter<InstallmentAdapter.Holder>() {
    class Holder(val text: TextView) : RecyclerView.ViewHolder(text)

    /**
     * setPadding takes pixels, not dp.
     */
    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int) = Holder(TextView(parent.context).apply { setPadding(32, 24, 32, 24) })

    override fun getItemCount() = options.size

    override fun onBindViewHolder(holder: Holder, position: Int) {
        val option = options[position]
        // The charges suffix appears only when bearCharges is true. It applies to every row alike.
        val charges = if (bearCharges) " + ₹${option.bankCharges} charges" else ""
        // With installments 6, amount 500 and bankCharges 10 under bearCharges, the line reads "6
        // × ₹500 + ₹10 charges, " followed by the frequency.
        holder.text.text = "${option.installments} × ₹${option.amount}$charges, ${option.frequency}"
        holder.text.setOnClickListener { onPick(option) }
    }
}
