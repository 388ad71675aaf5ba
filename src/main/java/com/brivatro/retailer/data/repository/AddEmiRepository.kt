/*
 * Serves the EMI form's calls, each wrapped by apiResult so the screen gets a Result: saving and
 * updating EMI details, checking the retailer's e-NACH status, and loading the finance banks and
 * the LokSiz banks from two separate endpoints.
 */
package com.brivatro.retailer.data.repository

import com.brivatro.retailer.data.model.AddEmiRequest
import network.ApiService

class AddEmiRepository(private val apiService: ApiService) {
    suspend fun addEmiDetails(request: AddEmiRequest) = apiResult { apiService.addEmiDetails(request) }
    suspend fun updateEmiDetails(request: AddEmiRequest) = apiResult { apiService.updateEmiDetails(request) }
    suspend fun checkEnachStatus(userId: String) = apiResult { apiService.retailerEnachStatus(userId) }
    suspend fun getBankFinanceList() = apiResult { apiService.financeBankList() }
    suspend fun getLokSizBankFinanceList() = apiResult { apiService.lokSizBankList() }
}
