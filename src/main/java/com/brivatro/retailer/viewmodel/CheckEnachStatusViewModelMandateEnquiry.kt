/*
 * Runs the same flow as directMandateEnquiry but calls mandateEnquiry, so both write one
 * _checkStatus and whichever finishes last sets it.
 */
package com.brivatro.retailer.viewmodel

import androidx.lifecycle.viewModelScope
import kotlinx.coroutines.launch

fun CheckEnachStatusViewModel.mandateEnquiry(request: HashMap<String, Any>) {
    viewModelScope.launch {
        _checkMandateEnquiry.value = true
        val response = repository.mandateEnquiry(request)
        _checkStatus.value = response
        _checkMandateEnquiry.value = false
    }
}
