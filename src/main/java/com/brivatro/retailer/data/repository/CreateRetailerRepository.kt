/*
 * Backs the retailer-creation form by submitting the new retailer and loading the country, state
 * and city pickers. Each state list is fetched by the chosen country's id, and each city list by
 * the chosen state's id.
 */
package com.brivatro.retailer.data.repository

import com.brivatro.retailer.data.model.AddRetailerRequest
import network.ApiService

class CreateRetailerRepository(private val apiService: ApiService) {
    suspend fun createRetailer(request: AddRetailerRequest) = apiResult { apiService.createRetailer(request) }
    suspend fun getCountryCode() = apiResult { apiService.countryList() }
    suspend fun getStateCode(countryId: String) = apiResult { apiService.stateList(countryId) }
    suspend fun getCityCode(stateId: String) = apiResult { apiService.cityList(stateId) }
}
