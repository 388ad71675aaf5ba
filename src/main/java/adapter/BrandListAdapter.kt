/*
 * Shows brands as one-line rows reusing FilterAdapter.Row. filter rebuilds the shown list from the
 * untouched full list each time, so a query can both narrow and widen the rows, and a tap passes
 * the brand to onPick.
 */
package adapter

import android.view.LayoutInflater
import android.view.ViewGroup
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import com.brivatro.retailer.data.model.Brand

/** The brand picker's rows; filter narrows them by name, a tap hands the brand to onPick. */
class BrandListAdapter(private val all: ArrayList<Brand>, private val onPick: (Any?) -> Unit) :
    RecyclerView.Adapter<FilterAdapter.Row>() {
    /**
     * A separate copy, so filter's clear and addAll never change the caller's list.
     */
    private val items = ArrayList(all)

    fun filter(query: String) {
        items.clear()
        // The match on brand_name ignores case. A null name never matches, even for an empty
        // query, so such a brand shows only until the first filter call.
        items.addAll(all.filter { it.brand_name?.contains(query, true) == true })
        notifyDataSetChanged()
    }

    override fun getItemCount() = items.size

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int) =
        FilterAdapter.Row(LayoutInflater.from(parent.context).inflate(android.R.layout.simple_list_item_1, parent, false) as TextView)

    override fun onBindViewHolder(holder: FilterAdapter.Row, position: Int) {
        val brand = items[position]
        holder.text.text = brand.brand_name
        // The listener is set again on every bind, so a reused row hands on the brand it now
        // shows.
        holder.text.setOnClickListener { onPick(brand) }
    }
}
