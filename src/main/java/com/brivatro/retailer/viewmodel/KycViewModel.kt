/*
 * Runs the KYC document upload: uploadKYC launches a coroutine in viewModelScope, sets kycUpload
 * to true, awaits the repository upload of the device id part and up to six optional image parts,
 * then publishes the raw response on addKyc.
 */
package com.brivatro.retailer.viewmodel

import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import com.brivatro.retailer.data.repository.KycRepository
import kotlinx.coroutines.launch
import okhttp3.MultipartBody
import okhttp3.RequestBody

class KycViewModel(private val repository: KycRepository) : ViewModel() {

    val mutableKycUpload = MutableLiveData<Boolean>()
    val mutableAddKyc = MutableLiveData<Any>()
    val kycUpload: LiveData<Boolean> = mutableKycUpload
    val addKyc: LiveData<Any> = mutableAddKyc

    fun uploadKYC(deviceIdPart: RequestBody,adhaarFront: MultipartBody.Part?,adhaarBack: MultipartBody.Part?,panFront: MultipartBody.Part?,panBack: MultipartBody.Part?,passbook: MultipartBody.Part?,selfie: MultipartBody.Part?)
    {
        viewModelScope.launch {
            mutableKycUpload.value = true
            val response=repository.uploadKyc(deviceIdPart,adhaarFront,adhaarBack,panFront,panBack,passbook,selfie)
            // The response is stored before the flag is cleared, so an observer that sees false
            // can already read the result.
            mutableAddKyc.value=response
            mutableKycUpload.value = false
        }
    }
}
