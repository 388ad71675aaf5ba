/*
 * Sends the retailer's e-NACH onboarding KYC as one multipart request through apiResult. Text
 * fields go as RequestBody and each image as a MultipartBody.Part, and none may be null here. The
 * arguments pass through in their declared order, so same-typed ones must not be swapped.
 */
package com.brivatro.retailer.data.repository

import network.ApiService
import okhttp3.MultipartBody
import okhttp3.RequestBody

class EnachOnboardingRepository(private val apiService: ApiService) {
    suspend fun uploadEnachKYC(
        fullName: RequestBody, gaWpNo: RequestBody, panNumber: MultipartBody.Part, panImage: MultipartBody.Part,
        bankImage: MultipartBody.Part, addressProof: MultipartBody.Part, ifsc: RequestBody, userId: RequestBody,
        aadharFront: MultipartBody.Part, aadharBack: MultipartBody.Part, bankName: RequestBody, bankBranch: RequestBody,
        userProfileImage: MultipartBody.Part, panBack: MultipartBody.Part
    ) = apiResult {
        apiService.uploadEnachKyc(fullName, gaWpNo, panNumber, panImage, bankImage, addressProof, ifsc, userId,
            aadharFront, aadharBack, bankName, bankBranch, userProfileImage, panBack)
    }
}
