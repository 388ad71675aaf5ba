/*
 * Uploads a customer's drawn signature as one multipart request that pairs the image file with the
 * device's IMEI, and returns apiResult's Result.
 */
package com.brivatro.retailer.data.repository

import java.io.File
import network.ApiService
import okhttp3.MediaType.Companion.toMediaTypeOrNull
import okhttp3.MultipartBody
import okhttp3.RequestBody.Companion.asRequestBody
import okhttp3.RequestBody.Companion.toRequestBody

class SignatureRepository(private val apiService: ApiService) {
    /** Sends the signature image (a JPEG) for the device with this IMEI. */
    suspend fun addCustomerSignature(file: File, imei: String) = apiResult {
        apiService.addCustomerSignature(
            MultipartBody.Part.createFormData("signature", file.name, file.asRequestBody("image/jpeg".toMediaTypeOrNull())),
            imei.toRequestBody("text/plain".toMediaTypeOrNull())
        )
    }
}
