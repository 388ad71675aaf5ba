/*
 * Fetches the anti-theft list with the loading flag raised, then publishes the response wrapped in
 * an Event.
 */
package com.brivatro.retailer.viewmodel

import com.brivatro.retailer.utils.Event

suspend fun DeviceViewModel.fetchAntiTheftListBody() {

    mutableLoading.value = true

    val response = repository.fetchAntiTheftList()

    mutableAntitheftDeviceListResult.value =
        Event(response)

    mutableLoading.value = false
}
