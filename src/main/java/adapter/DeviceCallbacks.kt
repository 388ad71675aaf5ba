package adapter

import com.brivatro.retailer.data.model.DeviceItem

/** A tap on a device row; position indexes the full list. */
interface DeviceClickCallback {
    fun onDeviceClick(position: Int)
}

/** A row's buttons: lock or unlock ("1" lock, else unlock), edit and delete. */
interface DeviceActionCallback {
    fun onTakeActionClicked(position: Int, command: String)
    fun onEditClicked(position: Int, command: String)
    fun onDeviceDeleted(position: Int, deviceId: Int)
}

/** The device a row shows was picked for its details. */
interface DeviceSelectionCallback {
    fun openDeviceDetails(item: DeviceItem)
}
