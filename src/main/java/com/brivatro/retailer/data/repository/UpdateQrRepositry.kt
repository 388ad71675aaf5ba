/*
 * Uploads a payment QR code as a multipart request and turns the outcome into a Result. It uses
 * the same status, empty-body and exception mapping as the other repositories.
 */
package com.brivatro.retailer.data.repository

import helper.ViewUtils
import com.brivatro.retailer.data.model.RemoveDeviceCodeResponse
import com.brivatro.retailer.utils.DialogUtils
import java.io.IOException
import java.net.SocketTimeoutException
import java.net.UnknownHostException
import network.ApiService
import okhttp3.MultipartBody
import okhttp3.RequestBody

class UpdateQrRepository(private val apiService: ApiService) {
    /**
     * partSerial is nullable, and both parts are passed to uploadPaymentQRCode unchanged and in
     * this order, so the endpoint decides how a missing serial is treated.
     */
    suspend fun addQrData(partSerial : RequestBody?,partCompany : MultipartBody.Part): Result<RemoveDeviceCodeResponse> {
        return try {
            val response = apiService.uploadPaymentQRCode(partSerial,partCompany)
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
            // A timeout gets its own message. Any other IOException, including a dropped
            // connection, is reported as no internet.
            ViewUtils.errorResult("Request timed out")
        } catch (e: IOException) {
            ViewUtils.errorResult("No Internet !!")
        } catch (e: Exception) {
            Result.failure(Exception(e.message ?: "Unknown error"))
        }
    }
}
