package com.brivatro.retailer.viewmodel

import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import com.brivatro.retailer.data.model.DeviceListRequest
import com.brivatro.retailer.data.model.WalletTransactionRequest
import com.brivatro.retailer.data.repository.HomeRepository
import kotlinx.coroutines.launch

/**
 * Holds the home screen's separate loads. Each call below launches on its own, so they run
 * concurrently and finish in no fixed order.
 */
class HomeViewModel(val repository: HomeRepository) : ViewModel() {
    private val _mutableHomeStatus = MutableLiveData<Any>()
    val homeStatus: LiveData<Any> = _mutableHomeStatus

    private val _profileResult = MutableLiveData<Any>()
    val profileResult: LiveData<Any> = _profileResult

    private val _mutableDeviceListResult = MutableLiveData<Any>()
    val deviceListResult: LiveData<Any> = _mutableDeviceListResult

    private val _mutableAllWalletBalance = MutableLiveData<Any>()
    val allWalletBalance: LiveData<Any> = _mutableAllWalletBalance

    private val _mutableUserStaticCount = MutableLiveData<Any>()
    val userStaticCount: LiveData<Any> = _mutableUserStaticCount

    private val _mutableUserSaleSummery = MutableLiveData<Any>()
    val userSaleSummery: LiveData<Any> = _mutableUserSaleSummery

    private val _mutableEnachStatusResult = MutableLiveData<Any>()
    val enachStatusResult: LiveData<Any> = _mutableEnachStatusResult


    private val _mutableSettingResult = MutableLiveData<Any>()
    val settingResult: LiveData<Any> = _mutableSettingResult

    private val _mutableBannerResult = MutableLiveData<Any>()
    val bannerResult: LiveData<Any> = _mutableBannerResult


    private val _addDeviceResult = MutableLiveData<Any>()
    val addDeviceResult: LiveData<Any> = _addDeviceResult

    fun deviceList(params: DeviceListRequest) {
        viewModelScope.launch {
            repository.deviceList(params)
        }
    }

    fun allWalletBalance(params: HashMap<String, Any>) {
        viewModelScope.launch {
            repository.allWalletBalance(params)
        }
    }

    /**
     * Takes the same WalletTransactionRequest type as getUserSaleSummery, so one built request can
     * serve both calls.
     */
    fun getUserStaticCount(params: WalletTransactionRequest) {
        viewModelScope.launch {
            repository.getUserStaticCount(params)
        }
    }

    fun getUserSaleSummery(params: WalletTransactionRequest) {
        viewModelScope.launch {
            repository.getUserSaleSummery(params)
        }
    }

    /**
     * The request is a plain String passed straight to the repository, the same as in profileView.
     */
    fun retailerEnachStatus(request: String) {
        viewModelScope.launch {
            repository.retailerEnachStatus(request)
        }
    }

    fun profileView(request: String) {
        viewModelScope.launch {
            repository.profileView(request)
        }
    }

    fun getBanner(params: HashMap<String, Any>) {
        viewModelScope.launch {
            repository.getBanner(params)
        }
    }

    /**
     * This is the same settings call as DeviceDetailViewModel.viewSetting, made through this
     * ViewModel's own repository.
     */
    fun viewSetting() {
        viewModelScope.launch {
            repository.viewSetting()
        }
    }
}
