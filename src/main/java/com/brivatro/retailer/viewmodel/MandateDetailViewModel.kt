/*
 * Drives the mandate detail screen's three mandate requests. Each takes a HashMap of parameters
 * and runs in viewModelScope, with the shared loading flag set before the call and cleared after
 * it. Results land in private MutableLiveData exposed as read-only LiveData of nullable Any. The
 * enquiry and the regenerate call assign their response directly, while the mandate view result
 * goes through FragmentHelper.postResult.
 */
package com.brivatro.retailer.viewmodel

import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import com.brivatro.retailer.data.repository.MandateDetailRepository
import com.brivatro.retailer.ui.fragment.FragmentHelper
import kotlinx.coroutines.launch

class MandateDetailViewModel(private val repository: MandateDetailRepository) : ViewModel() {
    val loadingMutable = MutableLiveData<Boolean>()
    /**
     * loading aliases loadingMutable itself, so observers of either name see the same values.
     */
    val loading = loadingMutable
    private val regenerateEnachMutable = MutableLiveData<Any?>()
    val regenerateEnachLink: LiveData<Any?> = regenerateEnachMutable
    private val checkStatusMutable= MutableLiveData<Any?>()
    val checkStatus: LiveData<Any?> = checkStatusMutable
    private val enachMandateViewMutable= MutableLiveData<Any?>()
    val enachMandateView: LiveData<Any?> = enachMandateViewMutable


    fun directMandateEnquiry(map: HashMap<String, Any>) {
        viewModelScope.launch {
            loadingMutable.value = true
            repository.directMandateEnquiry(map)
                .also { checkStatusMutable.value = it }
            loadingMutable.value = false
        }
    }

    fun enachMandateView(map: HashMap<String, Any>) {
        viewModelScope.launch {
            loadingMutable.value = true
            FragmentHelper.postResult(
                repository.enachMandateView(map),
                enachMandateViewMutable
            )
            loadingMutable.value = false
        }
    }

    fun regenerateCustomerEnachMandate(map: HashMap<String, Any>) {
        viewModelScope.launch {
            loadingMutable.value = true
            val response = repository.regenerateCustomerEnachMandate(map)
            regenerateEnachMutable.value = response
            loadingMutable.value = false
        }
    }


}
