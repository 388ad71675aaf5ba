/*
 * Shows any list, one line per item. A JsonObject is flattened to its values, and anything else
 * uses toString; a tap passes the row's item to onClick unchanged.
 */
package adapter

import android.view.LayoutInflater
import android.view.ViewGroup
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import com.google.gson.JsonObject

/** The payments of a loan, one line a row; a tap hands the row's item on. */
class TransactionHistoryAdapter<T>(private val items: List<T>, private val onClick: (T) -> Unit) :
    RecyclerView.Adapter<FilterAdapter.Row>() {
    override fun getItemCount() = items.size

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int) =
        FilterAdapter.Row(LayoutInflater.from(parent.context).inflate(android.R.layout.simple_list_item_1, parent, false) as TextView)

    override fun onBindViewHolder(holder: FilterAdapter.Row, position: Int) {
        val item = items[position]
        // {"amount":"500","mode":"Cash"} gives "500  Cash". trim removes only the outer quotes
        // that JSON strings print with, and a nested object prints as its JSON text.
        holder.text.text = (item as? JsonObject)?.entrySet()?.joinToString("  ") { it.value.toString().trim('"') } ?: item.toString()
        holder.text.setOnClickListener { onClick(item) }
    }
}
