/*
 * Pays an EMI with a form map whose values may be null.
 */
package com.brivatro.retailer.data.repository

import network.ApiService

class PayEmiRepository(private val apiService: ApiService) {
    suspend fun payEmi(body: Map<String, String?>) = apiResult { apiService.payEmi(body) }
}
