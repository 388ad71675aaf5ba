/*
 * Two small dialog helpers. DynamicDialog inflates a layout and hands the view to a caller's
 * binder. DefaultItemAdapter shows DefaultItem labels as plain text rows and reports the tapped
 * item back through onPick.
 */
package com.brivatro.retailer.ui.fragment

import android.app.Dialog
import android.content.Context
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView

/** A dialog showing layoutResId, filled in by onBind once created. */
class DynamicDialog(context: Context, private val layoutResId: Int, private val onBind: DynamicDialog.(View) -> Unit) : Dialog(context) {
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // The view is inflated with no parent, because the dialog's window only takes it in
        // setContentView on the next line.
        val view = LayoutInflater.from(context).inflate(layoutResId, null)
        setContentView(view)
        // onBind runs after setContentView and with the dialog as its receiver, so it can look up
        // views and call dismiss().
        onBind(view)
    }
}

/** One choice of a list dialog: its id and its label. */
data class DefaultItem(val requestID: Long, val title: String)

class DefaultItemAdapter(private val items: List<DefaultItem>, private val onPick: (DefaultItem) -> Unit) :
    RecyclerView.Adapter<adapter.FilterAdapter.Row>() {
    override fun getItemCount() = items.size

    /**
     * The root of android.R.layout.simple_list_item_1 is a single TextView, which is what makes
     * the cast hold.
     */
    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int) =
        adapter.FilterAdapter.Row(LayoutInflater.from(parent.context).inflate(android.R.layout.simple_list_item_1, parent, false) as TextView)

    override fun onBindViewHolder(holder: adapter.FilterAdapter.Row, position: Int) {
        holder.text.text = items[position].title
        holder.text.setOnClickListener { onPick(items[position]) }
    }
}
