/*
 * A one-line list whose text comes from the line function. filterList narrows the rows against a
 * snapshot taken at construction, and three subclasses fix line for Parental and DeviceItem lists.
 */
package adapter

import android.view.LayoutInflater
import android.view.ViewGroup
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import com.brivatro.retailer.data.model.DeviceItem
import com.brivatro.retailer.data.model.Parental

/** One line a row; the parental, anti-theft and diagnostics lists of DevicesFragment. */
open class FilterAdapter(private val items: MutableList<Any?>, private val line: (Any?) -> String) :
    RecyclerView.Adapter<FilterAdapter.Row>() {
    /**
     * The TextView is the whole row. BrandListAdapter and TransactionHistoryAdapter reuse this
     * holder too.
     */
    class Row(val text: TextView) : RecyclerView.ViewHolder(text)

    /**
     * Snapshot taken once, at construction. items is the constructor's own list, so filterList and
     * clearList change it in place; each subclass passes a fresh ArrayList, so its caller's list
     * stays untouched.
     */
    private val all = items.toList()

    /** Keeps the rows whose line holds the query, in any case. */
    fun filterList(query: String) {
        items.clear()
        items.addAll(all.filter { line(it).contains(query, true) })
        notifyDataSetChanged()
    }

    /**
     * The snapshot is kept, so a later filterList restores rows.
     */
    fun clearList() {
        items.clear()
        notifyDataSetChanged()
    }

    override fun getItemCount() = items.size

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int) =
        Row(LayoutInflater.from(parent.context).inflate(android.R.layout.simple_list_item_1, parent, false) as TextView)

    override fun onBindViewHolder(holder: Row, position: Int) {
        holder.text.text = line(items[position])
    }
}

/**
 * A Parental with total_key 3 yields "<customer_name>  <mobile_number>  3 keys". The cast holds
 * because both subclasses using it wrap Parental lists.
 */
private fun keys(item: Any?) = (item as Parental).run { "$customer_name  $mobile_number  $total_key keys" }

/**
 * Same line as AntiTheftAdapter; the two differ only in name.
 */
class ParentalAdapter(list: List<Parental>) : FilterAdapter(ArrayList<Any?>(list), ::keys)

class AntiTheftAdapter(list: List<Parental>) : FilterAdapter(ArrayList<Any?>(list), ::keys)

/**
 * Each row shows fullName and the first IMEI, separated by two spaces.
 */
class DiagnosticsAdapter(list: List<DeviceItem>) :
    FilterAdapter(ArrayList<Any?>(list), { (it as DeviceItem).run { "$fullName  $imei_no1" } })
