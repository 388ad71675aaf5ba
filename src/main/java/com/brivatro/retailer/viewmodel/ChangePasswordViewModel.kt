/*
 * Exposes change-password state as two LiveData pairs and forwards the request map to
 * changePassword. No coroutine is started here, and both streams are typed Any, so observers must
 * cast what they receive.
 */
package com.brivatro.retailer.viewmodel

import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import com.brivatro.retailer.data.repository.ChangePasswordRepository
import kotlinx.coroutines.launch

class ChangePasswordViewModel(val repository: ChangePasswordRepository) : ViewModel() {

    val _changePassword = MutableLiveData<Any>()
    val changePassword: LiveData<Any> = _changePassword

    val _changePasswordResult = MutableLiveData<Any>()
    val changePasswordResult: LiveData<Any> = _changePasswordResult

    fun changePasswordRequest( params: HashMap<String, Any>) {
        changePassword(params)
    }
}
