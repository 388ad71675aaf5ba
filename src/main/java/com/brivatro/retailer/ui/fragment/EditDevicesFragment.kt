package com.brivatro.retailer.ui.fragment

import com.brivatro.retailer.data.model.DeviceItem

/** Where a device is edited: the registration form over the device's data, which sends it as an update. */
class EditDevicesFragment(val deviceId: Int, item: DeviceItem) : RegisterDeviceFragment(item, item.enrollmentType, null, null, true)
