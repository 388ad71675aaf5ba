/*
 * Serves the main screen: the advertisement list, the MPIN check from a LoginRequest, and the
 * settings, each as a Result from apiResult.
 */
package com.brivatro.retailer.data.repository

import com.brivatro.retailer.data.model.LoginRequest
import network.ApiService

class MainActivityRepository(private val apiService: ApiService) {
    suspend fun advertiseList() = apiResult { apiService.advertiseList() }
    suspend fun verifyMpim(request: LoginRequest) = apiResult { apiService.verifyMpim(request) }
    suspend fun viewSetting() = apiResult { apiService.viewSetting() }
}
