package com.brivatro.retailer.viewmodel

import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import com.brivatro.retailer.data.repository.DocumentDetailsRepository
import kotlinx.coroutines.launch
import okhttp3.MultipartBody
import okhttp3.RequestBody

/**
 * Each upload sends the user id as a RequestBody and one file as a MultipartBody.Part. Every call
 * launches separately, so several uploads can be in flight at once.
 */
class DocumentDetailsViewModel(val repository: DocumentDetailsRepository) : ViewModel(){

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
     * Both parts are passed through unchanged. Building them, including the file's media type, is
     * left to the caller.
     */
    fun retailerImageUpload( userId: RequestBody, body: MultipartBody.Part ){
        viewModelScope.launch {
            _uploadUserImageDoc.value = repository.retailerImageUpload(userId,body)
        }
    }

    fun gstinDocUpload( userId: RequestBody, body: MultipartBody.Part ){
        viewModelScope.launch {
            _uploadGstDoc.value = repository.gstinDocUpload(userId,body)
        }
    }

    fun docUpload( userId: RequestBody, body: MultipartBody.Part ){
        viewModelScope.launch {
            _uploadCancelCheckDoc.value = repository.docUpload(userId,body)
        }
    }

    fun panFrontUpload( userId: RequestBody, body: MultipartBody.Part ){
        viewModelScope.launch {
            _uploadPanFront.value = repository.panFrontUpload(userId,body)
        }
    }

    fun panBackUpload( userId: RequestBody, body: MultipartBody.Part ){
        viewModelScope.launch {
            _uploadPanBack.value = repository.panBackUpload(userId,body)
        }
    }

    fun aadharFrontUpload( userId: RequestBody, body: MultipartBody.Part ){
        viewModelScope.launch {
            _uploadAadharFront.value = repository.aadharFrontUpload(userId,body)
        }
    }

    /**
     * This upload is cancelled with the other in-flight uploads if the ViewModel is cleared first.
     */
    fun aadharBackUpload( userId: RequestBody, body: MultipartBody.Part ) {
        viewModelScope.launch {
            _uploadAadharBack.value = repository.aadharBackUpload(userId,body)
        }
    }


}
