/*
 * Binds item_device rows for a device list. items is the shown subset of all. filterList and
 * clearList rebuild that subset, and onBindViewHolder maps each row back to its position in all
 * before handing it to the lock, edit, delete and tap callbacks.
 */
package adapter

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.Button
import android.widget.TextView
import androidx.fragment.app.FragmentActivity
import androidx.recyclerview.widget.RecyclerView
import com.bds.retailer.R
import com.brivatro.retailer.data.model.DeviceItem

/** The device rows of DevicesFragment; filterList narrows them by name, IMEI or phone. */
class DevicesAdapter(
    private val all: ArrayList<DeviceItem>,
    private val click: DeviceClickCallback,
    private val action: DeviceActionCallback,
    private val selection: DeviceSelectionCallback,
    private val activity: FragmentActivity,
) : RecyclerView.Adapter<DevicesAdapter.Row>() {
    /**
     * This list is public and mutable, and it is a copy, so filtering leaves all untouched. A
     * caller that edits it directly must call notifyChanged to redraw.
     */
    val items: MutableList<DeviceItem> = ArrayList(all)

    class Row(view: View) : RecyclerView.ViewHolder(view) {
        // Each lookup runs when the holder is built, so an id missing from item_device throws a
        // NullPointerException right away, not on first use.
        val name = view.findViewById<TextView>(R.id.tvDeviceName)!!
        val info = view.findViewById<TextView>(R.id.tvDeviceInfo)!!
        val lock = view.findViewById<Button>(R.id.btnLock)!!
        val edit = view.findViewById<Button>(R.id.btnEdit)!!
        val delete = view.findViewById<Button>(R.id.btnDelete)!!
    }

    fun filterList(query: String) {
        items.clear()
        // An item matches if fullName, imei_no1 or phoneNumber contains the query, ignoring case.
        // Null fields are skipped, and an empty query keeps every item.
        items.addAll(all.filter { item -> listOf(item.fullName, item.imei_no1, item.phoneNumber).any { it?.contains(query, true) == true } })
        notifyDataSetChanged()
    }

    /**
     * Only the shown rows are emptied. all is kept, so a later filterList brings rows back.
     */
    fun clearList() {
        items.clear()
        notifyDataSetChanged()
    }

    fun notifyChanged() = notifyDataSetChanged()

    override fun getItemCount() = items.size

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int) =
        Row(LayoutInflater.from(activity).inflate(R.layout.item_device, parent, false))

    override fun onBindViewHolder(row: Row, position: Int) {
        val item = items[position]
        // indexOf compares with equals and returns the first match. The callbacks receive this
        // full-list index, not the row's adapter position.
        val index = all.indexOf(item)
        val locked = item.deivce_lock == "1"
        row.name.text = item.fullName
        // For status "2" with deivce_lock "1", this gives "<imei>  <phone>  Active  Locked". A
        // status missing from STATUS adds nothing.
        row.info.text = "${item.imei_no1}  ${item.phoneNumber}  ${STATUS[item.status] ?: ""}${if (locked) "  Locked" else ""}"
        row.lock.text = if (locked) "Unlock" else "Lock"
        // A locked device sends "2" and an unlocked one sends "1". The button's text flips to
        // match.
        row.lock.setOnClickListener { action.onTakeActionClicked(index, if (locked) "2" else "1") }
        row.edit.setOnClickListener { action.onEditClicked(index, "edit") }
        row.delete.setOnClickListener { action.onDeviceDeleted(index, item.deviceId) }
        // A row tap calls both callbacks, onDeviceClick first and then openDeviceDetails.
        row.itemView.setOnClickListener {
            click.onDeviceClick(index)
            selection.openDeviceDetails(item)
        }
    }

    companion object {
        /**
         * This maps the server's status codes to display words. Any other code is shown as empty
         * text.
         */
        val STATUS = mapOf("1" to "Initiated", "2" to "Active", "3" to "Uninstalled", "4" to "Inactive")
    }
}
