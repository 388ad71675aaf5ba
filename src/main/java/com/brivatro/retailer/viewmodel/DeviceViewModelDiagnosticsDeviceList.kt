/*
 * Raises the loading flag, awaits the repository's diagnostics device list, stores it as an Event,
 * then lowers the flag.
 */
package com.brivatro.retailer.viewmodel

import com.brivatro.retailer.utils.Event

suspend fun DeviceViewModel.fetchDiagnosticsDeviceListBody() {

    mutableLoading.value = true

    val response = repository.fetchDiagnosticsDeviceList()

    mutableDiagnosticsDeviceListResult.value =
        Event(response)

    mutableLoading.value = false
}
