/*
 * Wraps three ApiService mandate calls (enquiry, view and regeneration) and turns each HTTP
 * response or thrown error into a Result whose failure carries a display message. Each method
 * sends the caller's map as the request payload, unwraps a non-null body on a 2xx status, builds
 * the message from the error body otherwise, and maps network exceptions to fixed texts. The only
 * state is the injected service, so calls can be made in any order.
 */
package com.brivatro.retailer.data.repository

import com.brivatro.retailer.data.model.AddEnachResponse
import com.brivatro.retailer.data.model.MandateViewResponse
import com.brivatro.retailer.utils.DialogUtils
import java.io.IOException
import java.net.SocketTimeoutException
import java.net.UnknownHostException
import network.ApiService
import retrofit2.Response

class MandateDetailRepository(private val apiService: ApiService) {

    /**
     * Succeeds only on a 2xx status with a non-null body. A 2xx with an empty body becomes a "No
     * data received" failure, not a null success.
     */
    suspend fun directMandateEnquiry(hashMap: HashMap<String, Any>): Result<AddEnachResponse> {
        return try {
            val response: Response<AddEnachResponse> = apiService.directMandateEnquiry(hashMap)

            if (response.isSuccessful) {
                response.body()?.let {
                    Result.success(it)
                } ?: Result.failure(Exception("No data received"))
            } else {
                // Retrofit does not throw on statuses such as 400 or 500, so the error body
                // supplies the failure message here.
                Result.failure(Exception(DialogUtils.getErrorMessage(response.errorBody())))
            }
        } catch (e: UnknownHostException) {
            Result.failure(Exception("No Internet !!"))
        } catch (e: SocketTimeoutException) {
            Result.failure(Exception("Request timed out"))
        }catch (e: IOException) {
            Result.failure(Exception("No Internet !!"))
        } catch (e: Exception) {
            // Any other exception keeps its own message, or "Unknown error" when that message is
            // null.
            Result.failure(Exception(e.message ?: "Unknown error"))
        }
    }

    /**
     * Declared as Any, like regenerateCustomerEnachMandate; every path yields a Result.
     */
    suspend fun enachMandateView(hashMap: HashMap<String, Any>): Any {
        return try {
            val response: Response<MandateViewResponse> = apiService.enachMandateView(hashMap)

            if (response.isSuccessful) {
                response.body()?.let {
                    Result.success(it)
                } ?: Result.failure(Exception("No data received"))
            } else {
                Result.failure(Exception(DialogUtils.getErrorMessage(response.errorBody())))
            }
        } catch (e: UnknownHostException) {
            Result.failure(Exception("No Internet !!"))
        } catch (e: SocketTimeoutException) {
            Result.failure(Exception("Request timed out"))
        }catch (e: IOException) {
            Result.failure(Exception("No Internet !!"))
        } catch (e: Exception) {
            Result.failure(Exception(e.message ?: "Unknown error"))
        }
    }

    /**
     * Handles the response like directMandateEnquiry, over the same AddEnachResponse type. Because
     * the declared type is Any, callers must check that the value is a Result before reading it.
     */
    suspend fun regenerateCustomerEnachMandate(hashMap: HashMap<String, Any>): Any {
        return try {
            val response: Response<AddEnachResponse> =
                apiService.regenerateCustomerEnachMandate(hashMap)

            if (response.isSuccessful) {
                response.body()?.let {
                    Result.success(it)
                } ?: Result.failure(Exception("No data received"))
            } else {
                Result.failure(Exception(DialogUtils.getErrorMessage(response.errorBody())))
            }
        } catch (e: UnknownHostException) {
            Result.failure(Exception("No Internet !!"))
        } catch (e: SocketTimeoutException) {
            Result.failure(Exception("Request timed out"))
        }catch (e: IOException) {
            Result.failure(Exception("No Internet !!"))
        } catch (e: Exception) {
            Result.failure(Exception(e.message ?: "Unknown error"))
        }
    }

}
