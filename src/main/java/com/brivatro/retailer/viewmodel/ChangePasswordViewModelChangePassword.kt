/*
 * Sends the password change request from viewModelScope, keeping _changePassword true while it
 * runs and posting the response wrapped in an Event.
 */
package com.brivatro.retailer.viewmodel

import androidx.lifecycle.viewModelScope
import com.brivatro.retailer.utils.Event
import kotlinx.coroutines.launch

fun ChangePasswordViewModel.changePassword(request: HashMap<String, Any>) {
    viewModelScope.launch {
        _changePassword.value = true
        val response = repository.changePasswordRequest(request)
        _changePasswordResult.value = Event(response)
        _changePassword.value = false
    }
}
