/*
 * Runs a direct mandate enquiry in viewModelScope, posting the raw response to _checkStatus while
 * _checkMandateEnquiry marks the call in progress.
 */
package com.brivatro.retailer.viewmodel

import androidx.lifecycle.viewModelScope
import kotlinx.coroutines.launch

fun CheckEnachStatusViewModel.directMandateEnquiry(request: HashMap<String, Any>) {
    viewModelScope.launch {
        _checkMandateEnquiry.value = true
        val response = repository.directMandateEnquiry(request)
        _checkStatus.value = response
        _checkMandateEnquiry.value = false
    }
}
