/*
 * Backs the point-transfer screen: the wallet balances to pick from, the transfer itself, and the
 * recipient list, fetched by wrapping a role id in GetRetailerList.
 */
package com.brivatro.retailer.data.repository

import com.brivatro.retailer.data.model.GetRetailerList
import com.brivatro.retailer.data.model.PointTransferRequest
import network.ApiService

class PointTransferRepository(private val apiService: ApiService) {
    suspend fun fetchAllWalletBalance(map: HashMap<String, String>) = apiResult { apiService.allWalletBalance(map) }
    suspend fun pointTransfer(request: PointTransferRequest) = apiResult { apiService.pointTransfer(request) }
    suspend fun fetchRetailerList(roleId: String) = apiResult { apiService.getRetailerList(GetRetailerList(roleId)) }
}
