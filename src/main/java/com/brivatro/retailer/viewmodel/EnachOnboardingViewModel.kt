/*
 * Sends a full eNACH KYC package in one call and reports both progress and outcome. A Boolean flag
 * goes true before the repository upload and false after it, while the returned value goes to a
 * separate untyped result stream.
 */
package com.brivatro.retailer.viewmodel

import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import com.brivatro.retailer.data.repository.EnachOnboardingRepository
import kotlinx.coroutines.launch
import okhttp3.MultipartBody
import okhttp3.RequestBody

class EnachOnboardingViewModel(private val repository: EnachOnboardingRepository) : ViewModel() {
    /**
     * Carries the in-progress Boolean, though it is declared as Any.
     */
    private val _uploadEnachKyc =MutableLiveData<Any>()
    val uploadEnachKyc: LiveData<Any> = _uploadEnachKyc

    private val _uploadEnachKycResult=MutableLiveData<Any>()
    val uploadEnachKycResult: LiveData<Any> = _uploadEnachKycResult

    /**
     * The fourteen parts are forwarded by position, so this order must match the repository's
     * parameter list exactly. Swapping two parts of the same type still compiles. panNumberRequest
     * travels as a MultipartBody.Part, not a RequestBody.
     */
    fun uploadEnachKYC(
        fullName: RequestBody,
        GAWpNoRequest: RequestBody,
        panNumberRequest: MultipartBody.Part,
        panImageRequest: MultipartBody.Part,
        bankImageRequest: MultipartBody.Part,
        addressProofImages: MultipartBody.Part,
        ifscRequest: RequestBody,
        userId: RequestBody,
        aadharFrontImageRequest: MultipartBody.Part,
        aadharBackImageRequest: MultipartBody.Part,
        bankName : RequestBody,
        bankBranch : RequestBody,
        userProfileImageRequest: MultipartBody.Part,
        panBackImageRequest: MultipartBody.Part,
    ){
        // Runs on the main dispatcher, so both flag writes are immediate and in order; clearing
        // the ViewModel cancels the upload.
        viewModelScope.launch {
            _uploadEnachKyc.value = true
            // The result is published before the flag drops to false, so an observer of both sees
            // the result while the flag still reads true.
            repository.uploadEnachKYC(fullName,GAWpNoRequest,panNumberRequest,panImageRequest,bankImageRequest,addressProofImages,ifscRequest,userId,aadharFrontImageRequest,aadharBackImageRequest,bankName,bankBranch,userProfileImageRequest,panBackImageRequest)
                .also { _uploadEnachKycResult.value = it }
            _uploadEnachKyc.value = false
        }
    }

}
