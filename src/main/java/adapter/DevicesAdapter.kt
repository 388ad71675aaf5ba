// SHELL: owned by devices
package adapter

import com.brivatro.retailer.data.model.DeviceItem

class DevicesAdapter {
    val items: MutableList<DeviceItem> = ArrayList()

    fun notifyChanged() {}
}
