/*
 * Sends the command and its post data through the repository, then publishes the response as an
 * Event while toggling loading.
 */
package com.brivatro.retailer.viewmodel

import com.brivatro.retailer.utils.Event

suspend fun DeviceViewModel.runCommandBody(
    postDataMap: Map<String, String>,
    command: String
) {

    mutableLoading.value = true

    val response = repository.runCommand(postDataMap, command)

    mutableRunCommandResult.value =
        Event(response)

    mutableLoading.value = false
}
