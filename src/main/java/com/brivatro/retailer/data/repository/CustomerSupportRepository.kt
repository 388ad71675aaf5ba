/*
 * Fetches the support desk's contacts, wrapped as a Result by apiResult.
 */
package com.brivatro.retailer.data.repository

import network.ApiService

class CustomerSupportRepository(private val apiService: ApiService) {
    suspend fun getSupportDetails() = apiResult { apiService.supportList() }
}
