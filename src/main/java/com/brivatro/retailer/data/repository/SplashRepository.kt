/*
 * Asks the backend for the app version check, wrapped as a Result.
 */
package com.brivatro.retailer.data.repository

import network.ApiService

class SplashRepository(private val apiService: ApiService) {
    suspend fun checkVersion() = apiResult { apiService.verifyAppVersion() }
}
