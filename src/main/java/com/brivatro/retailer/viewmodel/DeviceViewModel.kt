package com.brivatro.retailer.viewmodel

import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import com.brivatro.retailer.data.model.DeviceListRequest
import com.brivatro.retailer.data.repository.DeviceRepository2
import kotlinx.coroutines.launch

class DeviceViewModel(val repository: DeviceRepository2) : ViewModel() {
    private val _mutableDeviceListResult = MutableLiveData<Any>()
    val deviceListResult: LiveData<Any> = _mutableDeviceListResult

    /**
     * These plain fields live in the ViewModel, so the filter text and scroll place survive
     * configuration changes such as rotation. They are not saved across process death.
     */
    var lastFilterQuery: String = ""
    /**
     * Position and offset are kept as a pair and both start at 0. Update them together or the
     * restored place will not match.
     */
    var savedScrollPosition: Int = 0
    var savedScrollOffset: Int = 0
    /**
     * Starts false and is not reset by any call here; the screen must clear it itself.
     */
    var filtered: Boolean = false


    private val _mutableRunCommandResult = MutableLiveData<Any>()
    val runCommand: LiveData<Any> = _mutableRunCommandResult

    private val _mutableParentalListResult = MutableLiveData<Any>()
    val parentalListResult: LiveData<Any> = _mutableParentalListResult

    private val _mutableDiagnosticsDeviceListResult = MutableLiveData<Any>()
    val diagnosticsDeviceListResult: LiveData<Any> = _mutableDiagnosticsDeviceListResult

    private val _mutableAntitheftDeviceListResult = MutableLiveData<Any>()
    val antitheftDeviceListResult: LiveData<Any> = _mutableAntitheftDeviceListResult

    private val _mutableAntiTheftList = MutableLiveData<Any>()
    val antiTheftList: LiveData<Any> = _mutableAntiTheftList


    fun antiTheftList() {
        viewModelScope.launch {
            repository.antiTheftList()
        }
    }

    fun deviceList(params: DeviceListRequest) {
        viewModelScope.launch {
            repository.deviceList(params)
        }
    }

    fun diagnosticsDeviceList() {
        viewModelScope.launch {
            repository.diagnosticsDeviceList()
        }
    }

    fun parentalDeviceList(imeiNo: String) {
        viewModelScope.launch {
            repository.parentalDeviceList(imeiNo)
        }
    }

    // Always sends to the device lock endpoint; lockNowFor is not used here
    fun runCommand( params: LinkedHashMap<String, Any>, lockNowFor: String) {
        viewModelScope.launch {
            repository.runCommand(params, "api/DeviceLock")
        }
    }

}
