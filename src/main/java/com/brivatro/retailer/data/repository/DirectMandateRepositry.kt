/*
 * Wraps three remote calls in Kotlin Result values so that callers never see a thrown exception
 * from this layer. Each method calls one ApiService endpoint, checks whether the HTTP response
 * succeeded, and returns its body as success. A failure carries a message drawn from the error
 * body, a fixed network text, or the thrown exception's message. The methods share no state and
 * can be called in any order.
 */
package com.brivatro.retailer.data.repository

import com.brivatro.retailer.data.model.AddEnachResponse
import com.brivatro.retailer.data.model.CreateDirectEnachRequest
import com.brivatro.retailer.data.model.FrequencyResponse
import com.brivatro.retailer.data.model.RetailerEnachStatusResponse
import com.brivatro.retailer.utils.DialogUtils
import helper.ViewUtils
import java.io.IOException
import java.net.SocketTimeoutException
import java.net.UnknownHostException
import network.ApiService

class DirectMandateRepository(val apiService: ApiService) {

    /**
     * Sends the mandate request unchanged and returns the parsed response body.
     */
    suspend fun addEnachDataRequest(request: CreateDirectEnachRequest): Result<AddEnachResponse> {
        return try {
            val response = apiService.createCustomerEnachMandate(request)
            if (response.isSuccessful) {
                val body = response.body()
                // A successful status with a null body still counts as failure, so callers can
                // rely on a non-null value inside success.
                if (body != null) Result.success(body) else Result.failure(Exception("No data received"))
            } else {
                // Handle error response with the DialogUtils method
                val errorMessage = DialogUtils.getErrorMessage(response.errorBody())
                // DialogUtils turns the raw error body into the message carried by the failure.
                Result.failure(Exception(errorMessage))
            }
        } catch (e: UnknownHostException) {
            // Both UnknownHostException and SocketTimeoutException are subclasses of IOException,
            // so their catches must come before the IOException catch or they could never be
            // reached.
            ViewUtils.errorResult("No Internet !!")
        } catch (e: SocketTimeoutException) {
            ViewUtils.errorResult("Request timed out")
        } catch (e: IOException) {
            ViewUtils.errorResult("No Internet !!")
        } catch (e: Exception) {
            // Any other exception becomes a failure with its message, or "Unknown error" when the
            // message is null.
            Result.failure(Exception(e.message ?: "Unknown error"))
        }
    }


    /**
     * Passes userId to the endpoint as given, with no validation here.
     */
    suspend fun checkRetailerEnachStatus(userId: String):Result<RetailerEnachStatusResponse> {
        return try {
            val response = apiService.retailerEnachStatus(userId)
            if (response.isSuccessful) {
                val body = response.body()
                if (body != null) Result.success(body) else Result.failure(Exception("No data received"))
            } else {
                // Handle error response with the DialogUtils method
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


    /**
     * Takes no input, and maps results the same way as the two methods above.
     */
    suspend fun getFrequencyList(): Result<FrequencyResponse> {
        return try {
            val response = apiService.getFrequencyList()
            if (response.isSuccessful) {
                val body = response.body()
                if (body != null) Result.success(body) else Result.failure(Exception("No data received"))
            } else {
                // Handle error response with the DialogUtils method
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
