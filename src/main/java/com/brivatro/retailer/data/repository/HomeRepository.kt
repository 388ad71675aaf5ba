/*
 * Gathers the home screen's requests, each wrapped by apiResult into a Result: the device list,
 * wallet balances, device counts and sale summary, the e-NACH status and profile looked up by user
 * id, the banner and the settings. No call here depends on another's result.
 */
package com.brivatro.retailer.data.repository

import com.brivatro.retailer.data.model.DeviceListRequest
import com.brivatro.retailer.data.model.WalletTransactionRequest
import network.ApiService

class HomeRepository(private val apiService: ApiService) {
    suspend fun deviceList(request: DeviceListRequest) = apiResult { apiService.deviceList(request) }
    suspend fun allWalletBalance(map: HashMap<String, String>) = apiResult { apiService.allWalletBalance(map) }
    suspend fun userStaticCount(request: WalletTransactionRequest) = apiResult { apiService.userStaticCount(request) }
    suspend fun userSaleSummary(request: WalletTransactionRequest) = apiResult { apiService.userSaleSummary(request) }
    suspend fun enachStatus(userId: String) = apiResult { apiService.retailerEnachStatus(userId) }
    suspend fun profile(userId: String) = apiResult { apiService.viewProfile(userId) }
    suspend fun banner(map: HashMap<String, String>) = apiResult { apiService.getBanner(HashMap(map)) }
    suspend fun setting() = apiResult { apiService.viewSetting() }
}
