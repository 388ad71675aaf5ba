/*
 * Runs the direct mandate requests: each public method launches a coroutine in viewModelScope,
 * raises the loading flag, calls the repository, stores the outcome in its LiveData and lowers the
 * flag. The creation result is stored directly as a kotlin.Result, while status and frequency
 * results go through FragmentHelper.postResult into Event-wrapped LiveData. All three requests
 * share one loading flag, so when calls overlap, the flag shows whichever call wrote it last.
 */
package com.brivatro.retailer.viewmodel

import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import com.brivatro.retailer.data.model.AddEnachResponse
import com.brivatro.retailer.data.model.CreateDirectEnachRequest
import com.brivatro.retailer.data.model.FrequencyResponse
import com.brivatro.retailer.data.model.RetailerEnachStatusResponse
import com.brivatro.retailer.data.repository.DirectMandateRepository
import com.brivatro.retailer.ui.fragment.FragmentHelper
import com.brivatro.retailer.utils.Event
import kotlinx.coroutines.launch

class DirectMandateViewModel(
    private val repository: DirectMandateRepository
) : ViewModel() {

    /**
     * Holds the raw result of adding an enach with no Event wrapper, so a new observer receives
     * the last value again.
     */
    private val _createEnach = MutableLiveData<kotlin.Result<AddEnachResponse>>()
    val createEnachResult: LiveData<kotlin.Result<AddEnachResponse>> = _createEnach

    private val _enachStatus = MutableLiveData<Event<Result<RetailerEnachStatusResponse>>?>()
    val enachStatusResult: LiveData<Event<Result<RetailerEnachStatusResponse>>?> = _enachStatus

    private val _frequency = MutableLiveData<Event<Result<FrequencyResponse>>?>()
    val frequencyResult: LiveData<Event<Result<FrequencyResponse>>?> = _frequency

    /**
     * Shared by all three requests; it is set and cleared on the main thread inside each launched
     * coroutine.
     */
    private val _loading = MutableLiveData<Boolean>()
    val loading: LiveData<Boolean> = _loading

    // ---------------- ADD ENACH ----------------
    fun addEnachDataRequest(request: CreateDirectEnachRequest) {
        viewModelScope.launch {
            _loading.value = true

            val result = repository.addEnachDataRequest(request)!!

            _createEnach.value = result
            _loading.value = false
        }
    }

    // ---------------- ENACH STATUS ----------------
    fun retailerEnachStatus(request: String) {
        viewModelScope.launch {
            _loading.value = true

            val result = repository.checkRetailerEnachStatus(request)

            FragmentHelper.postResult(result, _enachStatus)
            _loading.value = false
        }
    }

    // ---------------- FREQUENCY ----------------
    fun getFrequencyList() {
        viewModelScope.launch {
            _loading.value = true

            val result = repository.getFrequencyList()

            FragmentHelper.postResult(result, _frequency)
            _loading.value = false
        }
    }
}
