/*
 * Fetches the device list; mutableHomeStatus stays true while the repository call suspends, then
 * the result is stored.
 */
package com.brivatro.retailer.viewmodel

import com.brivatro.retailer.data.model.DeviceListRequest

suspend fun HomeViewModel.deviceListBody(request: DeviceListRequest) {
    mutableHomeStatus.value = true
    val value = repository.deviceList(request)
    mutableDeviceListResult.value = value
    mutableHomeStatus.value = false
}
