/*
 * Loads the B2B screen's banner and product list, each as a Result from apiResult.
 */
package com.brivatro.retailer.data.repository

import network.ApiService

class B2bRepository(private val apiService: ApiService) {
    suspend fun getBanner(map: HashMap<String, String>) = apiResult { apiService.getBanner(HashMap(map)) }
    suspend fun getProductList() = apiResult { apiService.productList() }
}
