package com.brivatro.retailer.data.repository

import com.brivatro.retailer.utils.DialogUtils
import helper.ViewUtils
import java.io.IOException
import java.net.SocketTimeoutException
import java.net.UnknownHostException
import retrofit2.Response

/**
 * One request as a Result, mapped as every repository here maps its replies: a 2xx with a body
 * succeeds; an empty body, an error status (its message from the error body) and a network
 * failure each become a failure with a message to show.
 */
suspend fun <T> apiResult(call: suspend () -> Response<T>): Result<T> {
    return try {
        val response = call()
        if (response.isSuccessful) {
            response.body()?.let { Result.success(it) } ?: Result.failure(Exception("No data received"))
        } else {
            Result.failure(Exception(DialogUtils.getErrorMessage(response.errorBody())))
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
