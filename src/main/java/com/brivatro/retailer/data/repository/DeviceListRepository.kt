/*
 * Each call wraps one ApiService request in apiResult. The main device list is filtered by a
 * DeviceListRequest, the parental list's endpoint comes from the caller as a URL, and the
 * diagnostics and anti-theft lists take no arguments. Devices are deleted by numeric id.
 */
package com.brivatro.retailer.data.repository

import com.brivatro.retailer.data.model.DeviceListRequest
import network.ApiService

/** The devices screen's lists, its lock command and the delete. */
class DeviceListRepository(private val apiService: ApiService) {
    suspend fun fetchDeviceList(request: DeviceListRequest) = apiResult { apiService.deviceList(request) }
    suspend fun fetchParentalDeviceList(url: String) = apiResult { apiService.parentalDeviceList(url) }
    suspend fun fetchDiagnosticsDeviceList() = apiResult { apiService.diagnosticsDeviceList() }
    suspend fun fetchAntiTheftList() = apiResult { apiService.antiTheftDeviceList() }
    suspend fun runCommand(body: Map<String, String>, url: String) = apiResult { apiService.runCommand(url, body) }
    suspend fun deleteDevice(deviceId: Int) = apiResult { apiService.deleteDevice(deviceId) }
}
