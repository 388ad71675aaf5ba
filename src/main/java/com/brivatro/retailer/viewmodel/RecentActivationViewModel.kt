/*
 * Fetches a device list for a DeviceListRequest in viewModelScope, exposing a Boolean busy flag
 * beside the untyped repository result.
 */
package com.brivatro.retailer.viewmodel

import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import com.brivatro.retailer.data.model.DeviceListRequest
import com.brivatro.retailer.data.repository.RecentActivationRepository
import kotlinx.coroutines.launch

class RecentActivationViewModel (private val repository : RecentActivationRepository): ViewModel() {
    private val deviceListRequestMutable = MutableLiveData<Any?>()
    val deviceListRequest = deviceListRequestMutable
    fun deviceList(deviceListRequest: DeviceListRequest) {
        viewModelScope.launch {
             // Flag order is true, then the list result, then false, all on the main dispatcher,
             // so observers never see false before the new list.
             deviceListRequestMutable.value = true
             repository.fetchDeviceList(deviceListRequest)
                 .also { deviceListMutable.value = it }
             deviceListRequestMutable.value = false
        }
    }

    private val deviceListMutable = MutableLiveData<Any?>()
    val deviceListResult: LiveData<Any?> = deviceListMutable

}
