/*
 * Holds the state for creating and checking an eNACH mandate. Each public method launches a
 * repository call in viewModelScope, wraps it in one shared loading flag, and publishes the result
 * to its own LiveData. Add-request results are assigned directly, while status and frequency
 * results pass through FragmentHelper.postResult.
 */
package com.brivatro.retailer.viewmodel

import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import com.brivatro.retailer.data.model.AddCustomerEnachRequest
import com.brivatro.retailer.data.repository.CreateEnachRepository
import com.brivatro.retailer.ui.fragment.FragmentHelper
import kotlinx.coroutines.launch

class CreateEnachViewModel(private val repository: CreateEnachRepository) : ViewModel() {

    private val _loading = MutableLiveData<Boolean>()
    /**
     * The type is inferred as MutableLiveData, so any code holding this reference can also write
     * to it.
     */
    val loadingLive = _loading

    // Create Enach Data
    private val _createEnachMutable = MutableLiveData<Result<Any>>()
    val createEnachLive = _createEnachMutable

    // Check Enach Data
    private val _enachStatusMutable = MutableLiveData<Result<Any>>()
    val enachStatusLive = _enachStatusMutable

    // Retrieve Frequency Type
    private val _frequencyMutable = MutableLiveData<Result<Any>>()
    val frequencyLive = _frequencyMutable

    /**
     * These are read-only LiveData views of the same three objects, returning the mutable fields
     * under a narrower type.
     */
    val createEnachResult: LiveData<Result<Any>> get() = createEnachLive
    val enachStatusResult: LiveData<Result<Any>> get() = enachStatusLive
    val frequencyResult: LiveData<Result<Any>> get() = frequencyLive

    fun addEnachData(request: AddCustomerEnachRequest) {
        viewModelScope.launch {
            _loading.value = true
            val response = repository.addEnachDataRequest(request)
            // The non-null assertion throws if the repository returns null, which ends the
            // coroutine before _loading is reset to false.
            _createEnachMutable.value = response!!
            _loading.value = false
        }
    }

    fun retailerEnachStatus(request: String) {
        viewModelScope.launch {
            _loading.value = true
            val response = repository.checkRetailerEnachStatus(request)
            FragmentHelper.postResult(response, _enachStatusMutable)
            _loading.value = false
        }
    }

    fun getFrequencyList() {
        viewModelScope.launch {
            _loading.value = true
            val response = repository.getFrequencyList()
            FragmentHelper.postResult(response, _frequencyMutable)
            _loading.value = false
        }
    }
}
