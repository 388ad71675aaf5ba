package com.brivatro.retailer.viewmodel

import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import com.brivatro.retailer.data.repository.MandateDetailRepository
import kotlinx.coroutines.launch

/**
 * Each call below launches its own coroutine. Calling twice runs two requests side by side, and
 * nothing here drops the duplicate.
 */
class MandateDetailViewModel  (private val repository : MandateDetailRepository): ViewModel() {
    private val directMandateMutable= MutableLiveData<Any?>()
    val directMandateResult = directMandateMutable
    /**
     * The map is forwarded as is; an empty map is not rejected here.
     */
    fun directMandateEnquiry(map: HashMap<String, Any>) {
        viewModelScope.launch {
            repository.directMandateEnquiry(map)
        }
    }


    private val regenerateEnachMutable = MutableLiveData<Any?>()
    val regenerateEnachLink: LiveData<Any?> = regenerateEnachMutable
    /**
     * This calls viewEnachMandate, not the regenerate endpoint. regenerateCustomerEnachMandate
     * below is the one that calls regenerateEnachMandate.
     */
    fun enachMandateView(map: HashMap<String, Any>) {
        viewModelScope.launch {
             repository.viewEnachMandate(map)
        }
    }

    private val checkStatusMutable= MutableLiveData<Any?>()
    val checkStatus: LiveData<Any?> = checkStatusMutable

    private val enachMandateViewMutable= MutableLiveData<Any?>()
    val enachMandateView: LiveData<Any?> = enachMandateViewMutable
    fun regenerateCustomerEnachMandate(map: HashMap<String, Any>) {
        viewModelScope.launch {
            repository.regenerateEnachMandate(map)
        }
    }


}
