/*
 * Fetches the retailers that match a GetRetailerList request, as a Result from apiResult.
 */
package com.brivatro.retailer.data.repository

import com.brivatro.retailer.data.model.GetRetailerList
import network.ApiService

class GetRetailerListRepository(private val apiService: ApiService) {
    suspend fun getRetailerList(request: GetRetailerList) = apiResult { apiService.getRetailerList(request) }
}
