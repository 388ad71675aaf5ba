/*
 * Each method sends one device-details action to ApiService inside apiResult, so callers get a
 * Result whose failure carries a message ready to show. Map-bodied calls take plain String maps.
 * The mandate enquiry and mandate regeneration copy their maps into a HashMap<String, Any> because
 * those endpoints take that type. The device view and EMI view are looked up by the numeric device
 * id.
 */
package com.brivatro.retailer.data.repository

import com.brivatro.retailer.data.model.ChangeAutoLockStatus
import com.brivatro.retailer.data.model.LoginRequest
import com.brivatro.retailer.data.model.RemoveDeviceRequest
import network.ApiService

/** The device details screen's calls. */
class DeviceDetailRepository(private val apiService: ApiService) {
    suspend fun makeIvrCall(body: Map<String, String>) = apiResult { apiService.makeIVRCall(body) }
    suspend fun mandateEnquiry(body: Map<String, String>) = apiResult { apiService.mandateEnquiry(HashMap<String, Any>(body)) }
    suspend fun cancelEnachMandate(body: Map<String, String>) = apiResult { apiService.cancelEnachMandate(body) }
    suspend fun markEmiPaid(body: Map<String, String>) = apiResult { apiService.markEmiPaid(body) }
    suspend fun regenerateCustomerEnachMandate(body: Map<String, String>) =
        apiResult { apiService.regenerateCustomerEnachMandate(HashMap<String, Any>(body)) }
    suspend fun removeDeviceCode(request: RemoveDeviceRequest) = apiResult { apiService.removeDeviceCode(request) }
    /**
     * Argument order flips here: this wrapper takes the url last, but ApiService.runCommand takes
     * it first, so the command goes to whatever endpoint the caller names.
     */
    suspend fun runCommand(body: Map<String, String>, url: String) = apiResult { apiService.runCommand(url, body) }
    suspend fun updateDeviceAutoLockStatus(request: ChangeAutoLockStatus) = apiResult { apiService.updateDeviceAutoLockStatus(request) }
    suspend fun updateMobile(body: Map<String, String>) = apiResult { apiService.updateMobile(body) }
    /**
     * The MPIN check reuses LoginRequest, and the caller fills only the fields it needs.
     */
    suspend fun verifyMpim(request: LoginRequest) = apiResult { apiService.verifyMpim(request) }
    suspend fun viewDeviceDetails(deviceId: Int) = apiResult { apiService.viewDeviceDetails(deviceId) }
    suspend fun viewEmiDetails(deviceId: Int) = apiResult { apiService.viewEmiDetails(deviceId) }
    suspend fun viewSetting() = apiResult { apiService.viewSetting() }
}
