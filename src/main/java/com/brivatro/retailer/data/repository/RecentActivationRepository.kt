/*
 * Loads recent activations from the shared device-list endpoint, filtered by the given
 * DeviceListRequest.
 */
package com.brivatro.retailer.data.repository

import com.brivatro.retailer.data.model.DeviceListRequest
import network.ApiService

class RecentActivationRepository(private val apiService: ApiService) {
    suspend fun fetchDeviceList(request: DeviceListRequest) = apiResult { apiService.deviceList(request) }
}
