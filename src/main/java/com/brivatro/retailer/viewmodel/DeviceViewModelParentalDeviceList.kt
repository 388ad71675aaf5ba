/*
 * Fetches the parental device list from the given url and publishes the response as an Event
 * between loading-flag updates.
 */
package com.brivatro.retailer.viewmodel

import com.brivatro.retailer.utils.Event

suspend fun DeviceViewModel.fetchParentalDeviceListBody(url: String) {

    mutableLoading.value = true

    val response = repository.fetchParentalDeviceList(url)

    mutableParentalListResult.value =
        Event(response)

    mutableLoading.value = false
}
