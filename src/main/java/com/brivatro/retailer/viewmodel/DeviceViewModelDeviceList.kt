package com.brivatro.retailer.viewmodel

import com.brivatro.retailer.data.model.DeviceListRequest
import com.brivatro.retailer.utils.Event

suspend fun DeviceViewModel.fetchDeviceListBody(deviceListRequest: DeviceListRequest) {

    // Uses the shared loading flag, so this list and the anti-theft list report the same busy state.
    mutableLoading.value = true

    val response = repository.fetchDeviceList(deviceListRequest)

    mutableDeviceListResult.value =
        Event(response)

    mutableLoading.value = false
}
