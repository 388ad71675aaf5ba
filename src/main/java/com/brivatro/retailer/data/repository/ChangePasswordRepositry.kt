/*
 * Wraps the password-change call of ApiService in a Result. A 2xx reply with a body becomes
 * success. An error status, an empty body or a thrown exception becomes a failure carrying a
 * message for the user.
 */
package com.brivatro.retailer.data.repository

import helper.ViewUtils
import com.brivatro.retailer.data.model.CreateEnachOnboardingResponse
import com.brivatro.retailer.utils.DialogUtils
import java.io.IOException
import java.net.SocketTimeoutException
import java.net.UnknownHostException
import network.ApiService

class ChangePasswordRepository(private val apiService: ApiService) {
    suspend fun changePasswordRequest(params: HashMap<String, Any>): Result<CreateEnachOnboardingResponse> {
        return try {
            val response = apiService.changePasswordRequest(params)
            when {
                response.isSuccessful -> {
                    // A successful status with a null body, such as a 204 reply, still counts as a
                    // failure.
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
            // UnknownHostException and SocketTimeoutException both extend IOException, so they
            // must be caught before the general IOException handler or their own messages would
            // never be used.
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
