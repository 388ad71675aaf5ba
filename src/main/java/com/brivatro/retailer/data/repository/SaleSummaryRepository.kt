/*
 * Fetches the retailer's sale totals for a WalletTransactionRequest, as a Result from apiResult.
 */
package com.brivatro.retailer.data.repository

import com.brivatro.retailer.data.model.WalletTransactionRequest
import network.ApiService

class SaleSummaryRepository(private val apiService: ApiService) {
    suspend fun fetchUserSaleSummary(request: WalletTransactionRequest) = apiResult { apiService.userSaleSummary(request) }
}
