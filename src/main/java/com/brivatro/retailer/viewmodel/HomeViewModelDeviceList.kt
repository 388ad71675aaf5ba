package com.brivatro.retailer.viewmodel

import com.brivatro.retailer.data.model.DeviceListRequest
import com.brivatro.retailer.ui.fragment.GeneralUtils

suspend fun HomeViewModel.deviceListBody(request: DeviceListRequest) {
    // mutableHomeStatus is shared with other home loads, and whichever finishes first clears it.
    mutableHomeStatus.value = true
    val value = repository.deviceList(request)
    GeneralUtils.postResult(value, mutableDeviceListResult)
    mutableHomeStatus.value = false
}
