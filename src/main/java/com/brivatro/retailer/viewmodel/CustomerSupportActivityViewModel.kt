/*
 * Fetches customer support details through the repository and exposes the Result and a loading
 * flag as LiveData. Each call to getSupportDetails starts one coroutine that performs a single
 * fetch.
 */
package com.brivatro.retailer.viewmodel

import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import com.brivatro.retailer.data.model.CustomerSupportResponse
import com.brivatro.retailer.data.repository.CustomerSupportRepository
import kotlinx.coroutines.launch

class CustomerSupportActivityViewModel(
    private val repository: CustomerSupportRepository
) : ViewModel() {

    private val _loading = MutableLiveData<Boolean>()
    val loading: LiveData<Boolean> = _loading

    private val _supportResult = MutableLiveData<Result<CustomerSupportResponse>>()
    val supportResult: LiveData<Result<CustomerSupportResponse>> = _supportResult

    fun getSupportDetails() {
        viewModelScope.launch {
            // loading is set to false only after the result is set.
            _loading.value = true
            // Each fetch replaces the previous Result, so observers see only the latest success or
            // failure.
            _supportResult.value = repository.getSupportDetails()
            _loading.value = false
        }
    }
}
