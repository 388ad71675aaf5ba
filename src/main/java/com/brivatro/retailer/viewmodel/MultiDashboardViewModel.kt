/*
 * Serves the dashboard's banner and support-list requests. Each runs in viewModelScope with the
 * public loading flag set around the repository call, and passes the result to
 * FragmentHelper.postResult together with a private MutableLiveData. Those backing fields are
 * declared after the functions, but property initializers run during construction. They therefore
 * exist before any function can be called.
 */
package com.brivatro.retailer.viewmodel

import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import com.brivatro.retailer.data.repository.DashboardRepository
import com.brivatro.retailer.ui.fragment.FragmentHelper
import kotlinx.coroutines.launch

class MultiDashboardViewModel(private val repository: DashboardRepository) : ViewModel() {

    /**
     * This flag is public and mutable, and both requests share it.
     */
    val loading = MutableLiveData<Boolean>()

    val addDeviceResult: LiveData<Any> = MutableLiveData<Any>()
    val profileResult: LiveData<Any> = MutableLiveData<Any>()
    val deviceListResult: LiveData<Any> = MutableLiveData<Any>()
    val allWalletBalance: LiveData<Any> = MutableLiveData<Any>()
    val userStaticCount: LiveData<Any> = MutableLiveData<Any>()
    val userSaleSummery: LiveData<Any> = MutableLiveData<Any>()
    val enachStatusResult: LiveData<Any> = MutableLiveData<Any>()
    val settingResult: LiveData<Any> = MutableLiveData<Any>()


    fun getBanner(request: HashMap<String, String>) {
        viewModelScope.launch {
            loading.value = true
            // HashMap(request) gives the repository its own shallow copy, so later edits to the
            // caller's map do not reach it.
            FragmentHelper.postResult(repository.getBanner(HashMap(request)), _bannerResult)
            loading.value = false
        }
    }


    fun getSupportDetails() {
        viewModelScope.launch {
            loading.value = true
            FragmentHelper.postResult(repository.fetchSupportList(), _supportResult)
            loading.value = false
        }
    }


    private val _bannerResult = MutableLiveData<Any>()
    val bannerResult: LiveData<Any> = _bannerResult
    private val _supportResult = MutableLiveData<Any>()
    val supportResult: LiveData<Any> = _supportResult
}
