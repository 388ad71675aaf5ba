/*
 * Holds device-list, parental, diagnostics, anti-theft, lock-command and delete results as
 * LiveData, each fed by a coroutine in viewModelScope, so work stops when the ViewModel is
 * cleared. Most public methods only launch a coroutine and hand their argument to a matching *Body
 * suspend function; deleteDeviceById writes its LiveData itself. Filter text and scroll position
 * live here so a list screen can restore them after being recreated.
 */
package com.brivatro.retailer.viewmodel

import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import com.brivatro.retailer.data.model.DeleteDeviceResponse
import com.brivatro.retailer.data.model.DeviceListRequest
import com.brivatro.retailer.data.model.DeviceListResponse
import com.brivatro.retailer.data.model.LoginResponse
import com.brivatro.retailer.data.model.ParentalListResponse
import com.brivatro.retailer.data.repository.DeviceListRepository
import com.brivatro.retailer.utils.Event
import kotlinx.coroutines.launch

class DeviceViewModel(val repository: DeviceListRepository) : ViewModel() {
    /**
     * Internal rather than private so the *Body functions of this module can publish to it;
     * screens observe the read-only view below.
     */
    internal val mutableDeviceListResult = MutableLiveData<Event<Result<DeviceListResponse>>>()
    val deviceListResult: LiveData<Event<Result<DeviceListResponse>>> = mutableDeviceListResult

    /**
     * These start empty and at zero; nothing in this class reads or resets them, so screens own
     * their meaning.
     */
    var lastFilterQuery: String = ""
    var savedScrollPosition: Int = 0
    var savedScrollOffset: Int = 0
    var filtered: Boolean = false


    internal val mutableRunCommandResult = MutableLiveData<Event<Result<LoginResponse>>>()
    val runCommand: LiveData<Event<Result<LoginResponse>>> = mutableRunCommandResult

    internal val mutableParentalListResult = MutableLiveData<Event<Result<ParentalListResponse>>>()
    val parentalListResult: LiveData<Event<Result<ParentalListResponse>>> = mutableParentalListResult

    internal val mutableDiagnosticsDeviceListResult = MutableLiveData<Event<Result<DeviceListResponse>>>()
    val diagnosticsDeviceListResult: LiveData<Event<Result<DeviceListResponse>>> = mutableDiagnosticsDeviceListResult

    internal val mutableAntitheftDeviceListResult = MutableLiveData<Event<Result<ParentalListResponse>>>()
    val antitheftDeviceListResult: LiveData<Event<Result<ParentalListResponse>>> = mutableAntitheftDeviceListResult

    // The loading flag of every call here (see the DeviceViewModel*.kt bodies)
    internal val mutableLoading = MutableLiveData<Boolean>()
    val loading: LiveData<Boolean> = mutableLoading

    private val mutableDeleteDevice = MutableLiveData<Event<Result<DeleteDeviceResponse>>>()
    val deleteDeviceLiveData: LiveData<Event<Result<DeleteDeviceResponse>>> = mutableDeleteDevice


    fun fetchAntiTheftList() {
        viewModelScope.launch {
            fetchAntiTheftListBody()
        }
    }

    fun fetchDeviceList(params: DeviceListRequest) {
        viewModelScope.launch {
            fetchDeviceListBody(params)
        }
    }

    fun fetchDiagnosticsDeviceList() {
        viewModelScope.launch {
            fetchDiagnosticsDeviceListBody()
        }
    }

    /**
     * The url string is passed through unchanged; it is not checked here.
     */
    fun fetchParentalDeviceList(url: String) {
        viewModelScope.launch {
            fetchParentalDeviceListBody(url)
        }
    }

    // Always sends to the device lock endpoint; lockNowFor is not used here
    fun runCommand( params: LinkedHashMap<String, String>, lockNowFor: String) {
        viewModelScope.launch {
            runCommandBody(params, "api/DeviceLock")
        }
    }

    fun deleteDeviceById(deviceId: Int) {
        viewModelScope.launch {
            // viewModelScope runs on the main dispatcher, so assigning value directly is allowed;
            // unlike the other calls, this one does not touch the loading flag.
            mutableDeleteDevice.value = Event(repository.deleteDevice(deviceId))
        }
    }

}
