/*
 * Holds three network actions for the main screen. Each is launched in viewModelScope, which runs
 * on the main thread, so plain value assignments are allowed. Each sets and clears the shared
 * loading flag around its call. The advertising and settings responses are written straight to
 * their LiveData, while the MPIN check result is handed to FragmentHelper.postResult.
 */
package com.brivatro.retailer.viewmodel

import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import com.brivatro.retailer.data.model.LoginRequest
import com.brivatro.retailer.data.repository.MainActivityRepository
import com.brivatro.retailer.ui.fragment.FragmentHelper
import kotlinx.coroutines.launch

class MainActivityViewModel(private val repository: MainActivityRepository) : ViewModel() {
    val loadingMutable = MutableLiveData<Boolean>()
    /**
     * loading is the same MutableLiveData instance as loadingMutable, not a read-only view.
     */
    val loading = loadingMutable
    val verifyMpimMutable = MutableLiveData<Any>()
    val settingMutable = MutableLiveData<Any>()
    val advertisingMutable = MutableLiveData<Any>()


    fun advertiseList() {
        viewModelScope.launch {
            // All three actions share this flag, so it turns false as soon as any one of them
            // finishes.
            loadingMutable.value = true
            val response = repository.advertiseList()
            advertisingMutable.value = response
            loadingMutable.value = false
        }
    }


    fun verifyMpim(request: LoginRequest) {
        viewModelScope.launch {
            loadingMutable.value = true
            FragmentHelper.postResult(repository.verifyMpim(request), verifyMpimMutable)
            loadingMutable.value = false
        }
    }

    fun viewSetting() {
        viewModelScope.launch {
            loadingMutable.value = true
            val response = repository.viewSetting()
            settingMutable.value = response
            loadingMutable.value = false
        }
    }
}
