package com.brivatro.retailer.viewmodel

import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import com.brivatro.retailer.data.repository.UpdateQrRepository
import com.brivatro.retailer.utils.Event
import kotlinx.coroutines.launch
import kotlin.Result
import okhttp3.MultipartBody
import okhttp3.RequestBody

class UpdateQrViewModel(private val repository: UpdateQrRepository) : ViewModel() {

    private val uploadQrRequestMutable = MutableLiveData<Boolean>()
    val uploadQrRequest : LiveData<Boolean> get() = uploadQrRequestMutable

    /**
     * Result here is kotlin.Result, fixed by the explicit import. Each response is wrapped in a
     * new Event before it is set.
     */
    private val updateQrMutable = MutableLiveData<Event<Result<Any>>>()
    val updateQrResult : LiveData<Event<Result<Any>>> get() = updateQrMutable

    /**
     * userId may be null and is passed on unchanged to addQrData.
     *
     * Both parts are built by the caller. This method forwards them without checking or rebuilding
     * them.
     */
    fun uploadQr(userId: RequestBody?, paymentQRCode: MultipartBody.Part) {
        viewModelScope.launch {
            uploadQrRequestMutable.value = true
            val response = repository.addQrData(userId, paymentQRCode)
            updateQrMutable.value = Event(response)
            uploadQrRequestMutable.value = false
        }
    }
}
