package com.brivatro.retailer.viewmodel

import com.brivatro.retailer.utils.Event

suspend fun DeviceViewModel.fetchAntiTheftListBody() {

    // The flag stays true while the fetch suspends, and also if it throws.
    mutableAntiTheftList.value = true

    val response = repository.fetchAntiTheftList()

    mutableAntitheftDeviceListResult.value =
        Event(response)

    mutableAntiTheftList.value = false
}
