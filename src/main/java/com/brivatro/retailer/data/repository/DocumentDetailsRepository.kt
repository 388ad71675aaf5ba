/*
 * All seven methods call the same upload endpoint with the same two arguments, so they differ only
 * by name. Which document a request carries depends entirely on the part the caller builds, not on
 * which method it calls. Each returns apiResult's Result, and a failure carries a message to show.
 * Adding another document type needs no new endpoint, only a part built for it.
 */
package com.brivatro.retailer.data.repository

import network.ApiService
import okhttp3.MultipartBody
import okhttp3.RequestBody

/** The retailer's e-NACH KYC documents, one upload each; the part's name tells them apart. */
class DocumentDetailsRepository(private val apiService: ApiService) {
    suspend fun retailerImageUpload(userId: RequestBody, body: MultipartBody.Part) =
        apiResult { apiService.uploadRetailerEnachKycDocument(userId, body) }
    suspend fun gstinDocUpload(userId: RequestBody, body: MultipartBody.Part) =
        apiResult { apiService.uploadRetailerEnachKycDocument(userId, body) }
    suspend fun docUpload(userId: RequestBody, body: MultipartBody.Part) =
        apiResult { apiService.uploadRetailerEnachKycDocument(userId, body) }
    suspend fun panFrontUpload(userId: RequestBody, body: MultipartBody.Part) =
        apiResult { apiService.uploadRetailerEnachKycDocument(userId, body) }
    suspend fun panBackUpload(userId: RequestBody, body: MultipartBody.Part) =
        apiResult { apiService.uploadRetailerEnachKycDocument(userId, body) }
    suspend fun aadharFrontUpload(userId: RequestBody, body: MultipartBody.Part) =
        apiResult { apiService.uploadRetailerEnachKycDocument(userId, body) }
    suspend fun aadharBackUpload(userId: RequestBody, body: MultipartBody.Part) =
        apiResult { apiService.uploadRetailerEnachKycDocument(userId, body) }
}
