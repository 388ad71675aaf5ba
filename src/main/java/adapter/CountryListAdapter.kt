/*
 * Lists countries as one-line rows, each showing its name and phone code. filter swaps in a new
 * list to show and redraws, and a tap passes the row's CountryCode to onPick.
 */
package adapter

import android.view.LayoutInflater
import android.view.ViewGroup
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import com.brivatro.retailer.data.model.CountryCode

/** The rows of a country (or state, or city) picker; a tap hands the country to onPick, filter narrows the rows. */
class CountryListAdapter(private val countries: ArrayList<CountryCode>, private val onPick: (CountryCode) -> Unit) :
    RecyclerView.Adapter<CountryListAdapter.Row>() {
    /**
     * Starts as the caller's list itself. filter assigns a new list rather than changing this one,
     * so the caller's list is never modified.
     */
    private var shown: List<CountryCode> = countries

    class Row(val text: TextView) : RecyclerView.ViewHolder(text)

    fun filter(query: String) {
        /**
         * The name match ignores case, while the phonecode match is plain. Null fields count as
         * empty, so an empty query keeps every country. For example, the query "91" matches any
         * country whose phonecode contains "91".
         */
        shown = countries.filter { it.name.orEmpty().contains(query, true) || it.phonecode.orEmpty().contains(query) }
        notifyDataSetChanged()
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int) =
        Row(LayoutInflater.from(parent.context).inflate(android.R.layout.simple_list_item_1, parent, false) as TextView)

    override fun onBindViewHolder(holder: Row, position: Int) {
        val country = shown[position]
        // A phonecode of "91" on India gives "India (+91)". A null phonecode shows the name alone.
        holder.text.text = if (country.phonecode == null) country.name else "${country.name} (+${country.phonecode})"
        holder.text.setOnClickListener { onPick(country) }
    }

    override fun getItemCount() = shown.size
}
