package com.brivatro.retailer.viewmodel

import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import com.brivatro.retailer.data.model.DeviceListRequest
import com.brivatro.retailer.data.model.DeviceListResponse
import com.brivatro.retailer.data.repository.RecentActivationRepository
import kotlinx.coroutines.launch

class RecentActivationViewModel (private val repository : RecentActivationRepository): ViewModel() {
    private val deviceListRequestMutable = MutableLiveData<Boolean>()
    val deviceListRequest = deviceListRequestMutable
    /**
     * Each call starts a fresh fetch without cancelling earlier ones, so their completion order is
     * not fixed.
     */
    fun deviceList(deviceListRequest: DeviceListRequest) {
        viewModelScope.launch {
             deviceListRequestMutable.value = true
             deviceListMutable.value = repository.fetchDeviceList(deviceListRequest)
             deviceListRequestMutable.value = false
        }
    }

    private val deviceListMutable = MutableLiveData<Result<DeviceListResponse>>()
    val deviceListResult: LiveData<Result<DeviceListResponse>> = deviceListMutable

}
