/*
 * Turns each API call into a Kotlin Result so callers handle network problems as values. A 2xx
 * response with a body becomes a success, and any other outcome becomes a failure with a readable
 * message. Every method follows the same path: call the injected service, check the HTTP status,
 * then return the body or pass the error body to DialogUtils for a message. Exceptions are mapped
 * to fixed texts. The class holds no state besides the service.
 */
package com.brivatro.retailer.data.repository

import network.ApiService
import com.brivatro.retailer.data.model.GeneratedVerificationCodeResponse
import com.brivatro.retailer.data.model.ProfileResponse
import com.brivatro.retailer.data.model.RetailerEnachStatusResponse
import com.brivatro.retailer.utils.DialogUtils
import java.io.IOException
import java.net.SocketTimeoutException
import java.net.UnknownHostException

class ProfileRepository(private val apiService: ApiService) {
    suspend fun profileView(userId: String): Result<ProfileResponse> {
        return try {
            val response = apiService.userView(userId)
            if (response.isSuccessful) {
                // If a 2xx reply has a null body, this returns failure "No data received" rather
                // than a success holding null.
                response.body()?.let { Result.success(it) }
                    ?: Result.failure(Exception("No data received"))
            } else {
                // For a non-2xx status such as 404, the failure message is whatever DialogUtils
                // extracts from the error body.
                val error = DialogUtils.getErrorMessage(response.errorBody())
                Result.failure(Exception(error))
            }
        } catch (e: UnknownHostException) {
            // UnknownHostException and SocketTimeoutException are both IOException subtypes, so
            // they must stay above the IOException catch to get their own messages. A DNS failure
            // is reported as no connectivity.
            Result.failure(Exception("No Internet !!"))
        } catch (e: SocketTimeoutException) {
            Result.failure(Exception("Request timed out"))
        } catch (e: IOException) {
            Result.failure(Exception("No Internet !!"))
        } catch (e: Exception) {
            // Any other exception keeps its own message, or "Unknown error" when that message is
            // null.
            Result.failure(Exception(e.message ?: "Unknown error"))
        }
    }

    /**
     * Applies the same success and error mapping as profileView to the retailerEnachStatus call.
     */
    suspend fun checkRetailerEnachStatus(userId: String): Result<RetailerEnachStatusResponse> {
        return try {
            val response = apiService.retailerEnachStatus(userId)
            if (response.isSuccessful) {
                response.body()?.let { Result.success(it) }
                    ?: Result.failure(Exception("No data received"))
            } else {
                val error = DialogUtils.getErrorMessage(response.errorBody())
                Result.failure(Exception(error))
            }
        } catch (e: UnknownHostException) {
            Result.failure(Exception("No Internet !!"))
        } catch (e: SocketTimeoutException) {
            Result.failure(Exception("Request timed out"))
        } catch (e: IOException) {
            Result.failure(Exception("No Internet !!"))
        } catch (e: Exception) {
            Result.failure(Exception(e.message ?: "Unknown error"))
        }
    }

    /**
     * params goes to the service unchanged, and the reply is mapped to a Result exactly as in
     * profileView.
     */
    suspend fun retailerVeryficationCode(params: HashMap<String, String>): Result<GeneratedVerificationCodeResponse> {
        return try {
            val response = apiService.retailerVeryficationCode(params)
            if (response.isSuccessful) {
                response.body()?.let { Result.success(it) }
                    ?: Result.failure(Exception("No data received"))
            } else {
                val error = DialogUtils.getErrorMessage(response.errorBody())
                Result.failure(Exception(error))
            }
        } catch (e: UnknownHostException) {
            Result.failure(Exception("No Internet !!"))
        } catch (e: SocketTimeoutException) {
            Result.failure(Exception("Request timed out"))
        } catch (e: IOException) {
            Result.failure(Exception("No Internet !!"))
        } catch (e: Exception) {
            Result.failure(Exception(e.message ?: "Unknown error"))
        }
    }
}
