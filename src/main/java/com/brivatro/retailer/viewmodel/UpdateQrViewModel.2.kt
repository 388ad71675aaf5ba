package com.brivatro.retailer.viewmodel

import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import com.brivatro.retailer.data.repository.UpdateQrRepository
import kotlinx.coroutines.launch
import okhttp3.MultipartBody
import okhttp3.RequestBody

class UpdateQrViewModel (private val repository : UpdateQrRepository): ViewModel(){

    private val uploadQrRequestMutable = MutableLiveData<Any?>()
    val uploadQrRequest = uploadQrRequestMutable
    /**
     * Both parts are built by the caller. This method forwards them without checking or rebuilding
     * them.
     */
    fun uploadQr(requestBody: RequestBody, body: MultipartBody.Part) {
        viewModelScope.launch {
            repository.uploadQr(requestBody,body)
        }
    }

    private val updateQrMutable = MutableLiveData<Any?>()
    val updateQr: LiveData<Any?> = updateQrMutable

}
