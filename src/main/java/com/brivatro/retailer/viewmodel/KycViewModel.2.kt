package com.brivatro.retailer.viewmodel

import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import com.brivatro.retailer.data.repository.KycRepository
import kotlinx.coroutines.launch
import okhttp3.MultipartBody
import okhttp3.RequestBody

class KycViewModel(val repository: KycRepository) : ViewModel() {

    private val _kycUpload =MutableLiveData<Any>()
    val kycUpload: LiveData<Any> = _kycUpload

    private val _addKyc =MutableLiveData<Any>()
    val addKyc: LiveData<Any> = _addKyc

    /**
     * Arguments go to the repository by position. userId and gstNumber are sent as
     * MultipartBody.Part, and only panNumber as a RequestBody, so the order must match the
     * repository.
     */
    fun uploadKYC(
        panNumber: RequestBody,
        panImg: MultipartBody.Part,
        aadharFrontImg: MultipartBody.Part,
        aadharBacKImg: MultipartBody.Part,
        userId: MultipartBody.Part,
        gstNumber: MultipartBody.Part,
        gstImg: MultipartBody.Part

    ){
        viewModelScope.launch {
            repository.uploadKYC(panNumber,panImg,aadharFrontImg,aadharBacKImg,userId, gstNumber, gstImg)
        }
    }


}
