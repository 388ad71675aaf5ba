/*
 * Wraps three ApiService calls for the E-Nach flow (creating a customer mandate, checking a
 * retailer's mandate status by id and fetching the frequency list) and turns each reply into a
 * Result. Every method follows one path: a 2xx reply with a body succeeds, while an empty body, a
 * non-2xx status or a thrown error fails with a short message. The class keeps no state beyond the
 * injected service, so calls may run in any order.
 */
package com.brivatro.retailer.data.repository

import com.brivatro.retailer.data.model.AddCustomerEnachRequest
import com.brivatro.retailer.data.model.AddEnachResponse
import com.brivatro.retailer.data.model.FrequencyResponse
import com.brivatro.retailer.data.model.RetailerEnachStatusResponse
import com.brivatro.retailer.utils.DialogUtils
import helper.ViewUtils
import network.ApiService
import java.io.IOException
import java.net.SocketTimeoutException
import java.net.UnknownHostException

/**
 * Like ViewEmiRepository, every outcome here, including network errors, comes back as a Result
 * rather than a thrown Exception.
 */
class CreateEnachRepository(private val apiService: ApiService) {

    // add customer on E-Nach
    suspend fun addEnachDataRequest(request: AddCustomerEnachRequest): Result<AddEnachResponse> {
        // Any exception from the suspend call, including body parsing errors, ends in one of the
        // catch blocks below, so callers only inspect the Result.
        return try {
            val response = apiService.createCustomerEnachMandate(request)
            if (response.isSuccessful) {
                // A successful status with an empty body, such as a 204, gives null here and
                // becomes a failure, not a success.
                response.body()?.let { data ->
                    Result.success(data)
                } ?: Result.failure(Exception("No data received"))
            } else {
                // The server's error body is turned into text, which becomes the failure message.
                val errorMessage = DialogUtils.getErrorMessage(response.errorBody())
                Result.failure(Exception(errorMessage))
            }
        } catch (e: UnknownHostException) {
            // UnknownHostException and SocketTimeoutException both extend IOException, so these
            // catches must stay above the IOException one or their messages would never be
            // reached.
            ViewUtils.errorResult("No Internet !!")
        } catch (e: SocketTimeoutException) {
            ViewUtils.errorResult("Request timed out")
        } catch (e: IOException) {
            ViewUtils.errorResult("No Internet !!")
        } catch (e: Exception) {
            Result.failure(Exception(e.message ?: "Unknown error"))
        }
    }
    /**
     * Same mapping as addEnachDataRequest, for the given retailer id.
     */
    suspend fun checkRetailerEnachStatus(id :String): Result<RetailerEnachStatusResponse> {
        return try {
            val response = apiService.retailerEnachStatus(id)
            if (response.isSuccessful) {
                response.body()?.let { data ->
                    Result.success(data)
                } ?: Result.failure(Exception("No data received"))
            } else {
                val errorMessage = DialogUtils.getErrorMessage(response.errorBody())
                Result.failure(Exception(errorMessage))
            }
        } catch (e: UnknownHostException) {
            ViewUtils.errorResult("No Internet !!")
        } catch (e: SocketTimeoutException) {
            ViewUtils.errorResult("Request timed out")
        } catch (e: IOException) {
            ViewUtils.errorResult("No Internet !!")
        } catch (e: Exception) {
            Result.failure(Exception(e.message ?: "Unknown error"))
        }
    }

    suspend fun getFrequencyList(): Result<FrequencyResponse> {
        return try {
            val response = apiService.getFrequencyList()
            if (response.isSuccessful) {
                response.body()?.let { data ->
                    Result.success(data)
                } ?: Result.failure(Exception("No data received"))
            } else {
                val errorMessage = DialogUtils.getErrorMessage(response.errorBody())
                Result.failure(Exception(errorMessage))
            }
        } catch (e: UnknownHostException) {
            ViewUtils.errorResult("No Internet !!")
        } catch (e: SocketTimeoutException) {
            ViewUtils.errorResult("Request timed out")
        } catch (e: IOException) {
            ViewUtils.errorResult("No Internet !!")
        } catch (e: Exception) {
            Result.failure(Exception(e.message ?: "Unknown error"))
        }
    }
}
