/*
 * Shows each DeviceItem as a two-line TextView built in code, with no layout file, and passes the
 * tapped item to onClick.
 */
package adapter

import android.app.Activity
import android.view.ViewGroup
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import com.brivatro.retailer.data.model.DeviceItem

/** The home screen's recent devices; a tap hands the device to onClick. */
class DeviceListAdapter(
    private val activity: Activity,
    private val items: List<DeviceItem>,
    private val onClick: (Any?) -> Unit
) : RecyclerView.Adapter<DeviceListAdapter.Holder>() {
    class Holder(val text: TextView) : RecyclerView.ViewHolder(text)

    override fun getItemCount() = items.size

    /**
     * setPadding takes pixels, not dp. The view is built from the adapter's activity rather than
     * from the parent's context.
     */
    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int) = Holder(TextView(activity).apply { setPadding(16, 12, 16, 12) })

    override fun onBindViewHolder(holder: Holder, position: Int) {
        val item = items[position]
        // The first line holds the name and phone, and the second holds "IMEI", the first IMEI and
        // created_at. A null field prints as "null".
        holder.text.text = "${item.fullName}  ${item.phoneNumber}\nIMEI ${item.imei_no1}  ${item.created_at}"
        holder.text.setOnClickListener { onClick(item) }
    }
}
