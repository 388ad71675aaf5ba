/*
 * Loads the transaction screens' lists: the wallet history and the upcoming EMIs, both filtered by
 * a WalletTransactionRequest, and the e-NACH mandate history, which takes no filter.
 */
package com.brivatro.retailer.data.repository

import com.brivatro.retailer.data.model.WalletTransactionRequest
import network.ApiService

class TransactionRepository(private val apiService: ApiService) {
    suspend fun fetchWalletTransaction(request: WalletTransactionRequest) = apiResult { apiService.walletTransaction(request) }
    suspend fun fetchUpcomingEmi(request: WalletTransactionRequest) = apiResult { apiService.upcomingEmi(request) }
    suspend fun fetchEnachHistory() = apiResult { apiService.enachHistory() }
}
