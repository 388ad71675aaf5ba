/*
 * Wraps two ApiService calls, one deleting a transaction described by a key–value body and one
 * loading EMI details for an id, and returns each outcome as a Result. A 2xx reply with a body is
 * a success. An empty body, a non-2xx status or a thrown error is a failure whose message comes
 * from the error body or the exception type.
 */
package com.brivatro.retailer.data.repository

import com.brivatro.retailer.data.model.PayEmiResponse
import com.brivatro.retailer.data.model.ViewLoanResponse
import com.brivatro.retailer.utils.DialogUtils
import helper.ViewUtils
import network.ApiService
import java.io.IOException
import java.net.SocketTimeoutException
import java.net.UnknownHostException

class ViewEmiRepository(private val apiService: ApiService) {
    /**
     * The map is sent as given and is not checked here, so the caller must fill in whatever fields
     * the endpoint needs.
     */
    suspend fun deleteTransaction(body: HashMap<String, Any>): Result<PayEmiResponse> {
        return try {
            val response = apiService.deleteTransaction(body)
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
    /**
     * The id may be null and is forwarded unchanged to viewEmiPayment; this method does not check
     * it.
     */
    suspend fun viewEmiDetails(id :String?): Result<ViewLoanResponse> {
        return try {
            val response = apiService.viewEmiPayment(id)
            if (response.isSuccessful) {
                response.body()?.let { data ->
                    Result.success(data)
                } ?: Result.failure(Exception("No data received"))
            } else {

                val errorMessage = DialogUtils.getErrorMessage(response.errorBody())
                Result.failure(Exception(errorMessage))

            }
        } catch (e: UnknownHostException) {
            // Both this and the timeout exception extend IOException, so these catches must
            // precede the IOException catch below.
            ViewUtils.errorResult("No Internet !!")

        } catch (e: SocketTimeoutException) {
            ViewUtils.errorResult("Request timed out")

        } catch (e: IOException) {
            ViewUtils.errorResult("No Internet !!")

        } catch (e: Exception) {
            // Any other exception keeps its own message, or "Unknown error" if it has none.
            Result.failure(Exception(e.message ?: "Unknown error"))
        }
    }


}
