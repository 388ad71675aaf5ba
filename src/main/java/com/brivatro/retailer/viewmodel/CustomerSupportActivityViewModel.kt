package com.brivatro.retailer.viewmodel

import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import com.brivatro.retailer.data.model.BaseResponse
import com.brivatro.retailer.data.model.CustomerSupportResponse
import com.brivatro.retailer.data.repository.CustomerSupportRepository
import com.brivatro.retailer.ui.fragment.postResult
import com.brivatro.retailer.utils.Event
import kotlinx.coroutines.launch

/**
 * Loads the support details for the screen and reports progress through loading.
 */
class CustomerSupportActivityViewModel(
    private val repository: CustomerSupportRepository
) : ViewModel() {

    private val _loading = MutableLiveData<Boolean>()
    val loading: LiveData<Boolean> = _loading

    private val _supportResult = MutableLiveData<Event<Result<BaseResponse<CustomerSupportResponse>>>>()
    val supportResult: LiveData<Event<Result<BaseResponse<CustomerSupportResponse>>>> = _supportResult

    fun getSupportDetails() {
        viewModelScope.launch {
            // loading is set to false only after postResult returns.
            _loading.value = true
            repository.getSupportDetails().postResult(_supportResult)
            _loading.value = false
        }
    }
}
