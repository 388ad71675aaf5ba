/*
 * Queries mandate status through two ApiService endpoints that share one response type and the
 * same handling. Each method passes the params map straight to its endpoint. A 2xx reply with a
 * body becomes success. An error status, an empty body or an exception becomes a failure whose
 * message comes from the error body, the exception type or the exception's own message.
 */
package com.brivatro.retailer.data.repository

import com.brivatro.retailer.data.model.AddEnachResponse
import com.brivatro.retailer.utils.DialogUtils
import helper.ViewUtils
import java.io.IOException
import java.net.SocketTimeoutException
import java.net.UnknownHostException
import network.ApiService

class CheckEnachStatusRepository(private val apiService: ApiService) {
    suspend fun directMandateEnquiry(params: HashMap<String, Any>): Result<AddEnachResponse> {
        return try {
            val response = apiService.directMandateEnquiry(params)
            when {
                response.isSuccessful -> {
                    response.body()?.let {
                        Result.success(it)
                    } ?: Result.failure(Exception("No data received"))
                }
                else -> {
                    // The failure message is whatever DialogUtils.getErrorMessage extracts from
                    // the raw error body, so its wording depends on the server's reply.
                    val errorMsg = DialogUtils.getErrorMessage(response.errorBody())
                    Result.failure(Exception(errorMsg))
                }
            }
        }
        catch (e: UnknownHostException) {
            ViewUtils.errorResult("No Internet !!")
        } catch (e: SocketTimeoutException) {
            ViewUtils.errorResult("Request timed out")
        } catch (e: IOException) {
            ViewUtils.errorResult("No Internet !!")
        } catch (e: Exception) {
            // Any other exception keeps its own message, with a fixed text used when that message
            // is null.
            Result.failure(Exception(e.message ?: "Unknown error"))
        }
    }

    /**
     * This is the same mapping as directMandateEnquiry and differs only in the endpoint it calls,
     * so changes to error handling should be made in both.
     */
    suspend fun mandateEnquiry(params: HashMap<String, Any>): Result<AddEnachResponse> {
        return try {
            val response = apiService.mandateEnquiry(params)
            when {
                response.isSuccessful -> {
                    response.body()?.let {
                        Result.success(it)
                    } ?: Result.failure(Exception("No data received"))
                }
                else -> {
                    val errorMsg = DialogUtils.getErrorMessage(response.errorBody())
                    Result.failure(Exception(errorMsg))
                }
            }
        }
        catch (e: UnknownHostException) {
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
