/*
 * Loads the insurance screen's banner and products; the banner map is copied before it is sent.
 */
package com.brivatro.retailer.data.repository

import network.ApiService

class InsuranceListRepository(private val apiService: ApiService) {
    suspend fun getBanner(map: HashMap<String, String>) = apiResult { apiService.getBanner(HashMap(map)) }
    suspend fun getProductList() = apiResult { apiService.productList() }
}
