package com.brivatro.retailer.viewmodel

import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import com.brivatro.retailer.data.model.LoginRequest
import com.brivatro.retailer.data.repository.MainActivityRepository
import kotlinx.coroutines.launch

/**
 * Each method starts a coroutine in viewModelScope, which is cancelled when this ViewModel is
 * cleared. A request still running when the owner goes away is dropped.
 */
class MainActivityViewModel (private val repository : MainActivityRepository): ViewModel() {
    private val advertiseListMutable = MutableLiveData<Any?>()
    /**
     * No type is declared, so this is exposed as MutableLiveData and holders of the ViewModel can
     * also set it.
     */
    val advertiseListResult = advertiseListMutable

    fun advertiseList() {
        viewModelScope.launch {
            repository.advertiseList()

        }
    }

    private val verifyMpimMutable = MutableLiveData<Any?>()
    val verifyOtpResult: LiveData<Any?> = verifyMpimMutable
    fun verifyMpim(loginRequest: LoginRequest) {
        viewModelScope.launch {
            repository.verifyMpim(loginRequest)
        }
    }

    private val settingMutable = MutableLiveData<Any?>()
    val settingResult: LiveData<Any?> = settingMutable
    fun viewSetting() {
        viewModelScope.launch {
            repository.viewSetting()
        }
    }

    private val advertisingMutable = MutableLiveData<Any?>()
    val advertisingResult: LiveData<Any?> = advertisingMutable
}
