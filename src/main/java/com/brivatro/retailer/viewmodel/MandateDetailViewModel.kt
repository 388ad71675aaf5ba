package com.brivatro.retailer.viewmodel

import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import com.brivatro.retailer.data.repository.MandateDetailRepository
import com.brivatro.retailer.ui.fragment.FragmentHelper
import kotlinx.coroutines.launch

class MandateDetailViewModel(private val repository: MandateDetailRepository) : ViewModel() {
    /**
     * One loading flag for all three requests, so the first overlapping call to finish clears it.
     */
    val directMandateMutable = MutableLiveData<Boolean>()
    val regenerateEnachMutable = MutableLiveData<Any>()
    val checkStatusMutable = MutableLiveData<Any>()
    val enachMandateViewMutable = MutableLiveData<Any>()
    val directMandateResult: LiveData<Boolean> = directMandateMutable
    val regenerateEnachLink: LiveData<Any> = regenerateEnachMutable
    val checkStatus: LiveData<Any> = checkStatusMutable
    val enachMandateView: LiveData<Any> = enachMandateViewMutable


    fun directMandateEnquiry(request: HashMap<String, Any>) {
        viewModelScope.launch {
            directMandateMutable.value = true
            // The enquiry result is published on checkStatusMutable; there is no separate LiveData
            // for it.
            checkStatusMutable.value = repository.directMandateEnquiry(request)
            directMandateMutable.value = false
        }
    }

    fun enachMandateView(request: HashMap<String, Any>) {
        viewModelScope.launch {
            directMandateMutable.value = true
            // Routed through FragmentHelper.postResult, unlike the two direct assignments in this
            // class.
            FragmentHelper.postResult(
                repository.enachMandateView(request),
                enachMandateViewMutable
            )
            directMandateMutable.value = false
        }
    }

    fun regenerateCustomerEnachMandate(request: HashMap<String, Any>) {
        viewModelScope.launch {
            directMandateMutable.value = true
            val response = repository.regenerateCustomerEnachMandate(request)
            regenerateEnachMutable.value = response
            directMandateMutable.value = false
        }
    }


}
