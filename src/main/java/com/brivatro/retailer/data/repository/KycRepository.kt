/*
 * Uploads a device's customer KYC in one multipart request keyed by the device id; every document
 * part is nullable, so any of them may be left out.
 */
package com.brivatro.retailer.data.repository

import network.ApiService
import okhttp3.MultipartBody
import okhttp3.RequestBody

class KycRepository(private val apiService: ApiService) {
    suspend fun uploadKyc(
        deviceId: RequestBody, adhaarFront: MultipartBody.Part?, adhaarBack: MultipartBody.Part?, panFront: MultipartBody.Part?,
        panBack: MultipartBody.Part?, passbook: MultipartBody.Part?, selfie: MultipartBody.Part?
    ) = apiResult { apiService.uploadKyc(deviceId, adhaarFront, adhaarBack, panFront, panBack, passbook, selfie) }
}
