/*
 * Uploads retailer KYC documents one at a time: each method launches a coroutine in
 * viewModelScope, awaits a repository upload with the user id and file part, and stores whatever
 * comes back in that document's own LiveData. The results are typed Any, so observers decide how
 * to read them. Separate streams let several uploads run at once without overwriting each other's
 * outcome.
 */
package com.brivatro.retailer.viewmodel

import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import com.brivatro.retailer.data.repository.DocumentDetailsRepository
import kotlinx.coroutines.launch
import okhttp3.MultipartBody
import okhttp3.RequestBody

class DocumentDetailsViewModel(val repository: DocumentDetailsRepository) : ViewModel(){

    /**
     * Each private holder is written by its upload method below; screens see it through the paired
     * read-only LiveData.
     */
    private val _uploadAadharFront=MutableLiveData<Any>()
    val uploadAadharFront: LiveData<Any> = _uploadAadharFront

    private val _uploadAadharBack=MutableLiveData<Any>()
    val uploadAadharBack: LiveData<Any> = _uploadAadharBack

    private val _uploadPanFront=MutableLiveData<Any>()
    val uploadPanFront: LiveData<Any> = _uploadPanFront

    private val _uploadPanBack=MutableLiveData<Any>()
    val uploadPanBack: LiveData<Any> = _uploadPanBack

    private val _uploadUserImageDoc=MutableLiveData<Any>()
    val uploadUserImageDoc: LiveData<Any> = _uploadUserImageDoc

    private val _uploadCancelCheckDoc=MutableLiveData<Any>()
    val uploadCancelCheckDoc: LiveData<Any> = _uploadCancelCheckDoc

    private val _uploadGstDoc=MutableLiveData<Any>()
    val uploadGstDoc: LiveData<Any> = _uploadGstDoc


    private val _aadharBackUploadResult =MutableLiveData<Any>()
    val aadharBackUploadResult: LiveData<Any> = _aadharBackUploadResult



    /**
     * The result lands in the user-image stream; no loading state is set, so screens that need a
     * spinner track it themselves.
     */
    fun retailerImageUpload( userId: RequestBody, body: MultipartBody.Part ){
        viewModelScope.launch {
            repository.retailerImageUpload(userId,body)
                .also { _uploadUserImageDoc.value = it }
        }
    }

    fun gstinDocUpload( userId: RequestBody, body: MultipartBody.Part ){
        viewModelScope.launch {
            repository.gstinDocUpload(userId,body)
                .also { _uploadGstDoc.value = it }
        }
    }

    /**
     * This upload reports through uploadCancelCheckDoc, not a generic document stream.
     */
    fun docUpload( userId: RequestBody, body: MultipartBody.Part ){
        viewModelScope.launch {
            repository.docUpload(userId,body)
                .also { _uploadCancelCheckDoc.value = it }
        }
    }

    fun panFrontUpload( userId: RequestBody, body: MultipartBody.Part ){
        viewModelScope.launch {
            repository.panFrontUpload(userId,body)
                .also { _uploadPanFront.value = it }
        }
    }

    fun panBackUpload( userId: RequestBody, body: MultipartBody.Part ){
        viewModelScope.launch {
            repository.panBackUpload(userId,body)
                .also { _uploadPanBack.value = it }
        }
    }

    fun aadharFrontUpload( userId: RequestBody, body: MultipartBody.Part ){
        viewModelScope.launch {
            repository.aadharFrontUpload(userId,body)
                .also { _uploadAadharFront.value = it }
        }
    }

    fun aadharBackUpload( userId: RequestBody, body: MultipartBody.Part ) {
        viewModelScope.launch {
            // also runs after the suspend call returns on the main dispatcher, so assigning value
            // directly is permitted; if the coroutine is cancelled first, nothing is posted.
            repository.aadharBackUpload(userId,body)
                .also { _uploadAadharBack.value = it }
        }
    }


}
