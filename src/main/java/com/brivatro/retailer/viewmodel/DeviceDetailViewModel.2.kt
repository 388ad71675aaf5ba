package com.brivatro.retailer.viewmodel

import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import com.brivatro.retailer.data.model.ChangeAutoLockStatus
import com.brivatro.retailer.data.model.LoginRequest
import com.brivatro.retailer.data.model.RemoveDeviceRequest
import com.brivatro.retailer.data.repository.DeviceDetailRepository
import kotlinx.coroutines.launch

/**
 * Each action starts its own coroutine in viewModelScope, so calls are not serialised. Two quick
 * calls can run at the same time and finish in any order.
 */
class DeviceDetailViewModel(private val repository: DeviceDetailRepository) : ViewModel() {
    private val _updateDeviceStatus= MutableLiveData<Any>()
    val updateDeviceStatus: LiveData<Any> = _updateDeviceStatus

    private val _mandateEnquiryResult = MutableLiveData<Any>()
    val mandateEnquiryResult: LiveData<Any> = _mandateEnquiryResult

    private val _verifyOtpResult = MutableLiveData<Any>()
    val verifyOtpResult: LiveData<Any> = _verifyOtpResult

    private val _viewEmiResult = MutableLiveData<Any>()
    val viewEmiResult: LiveData<Any> = _viewEmiResult

    private val _viewDeviceResult = MutableLiveData<Any>()
    val viewDeviceResult: LiveData<Any> = _viewDeviceResult

    private val _changeAutoLockResult = MutableLiveData<Any>()
    val changeAutoLockResult: LiveData<Any> = _changeAutoLockResult

    private val _removeDeviceCodeResult = MutableLiveData<Any>()
    val removeDeviceCodeResult: LiveData<Any> = _removeDeviceCodeResult

    private val _updateEmiResult = MutableLiveData<Any>()
    val updateEmiResult: LiveData<Any> = _updateEmiResult

    private val _runCommandResult = MutableLiveData<Any>()
    val runCommand: LiveData<Any> = _runCommandResult

    private val _regenerateEnachLink = MutableLiveData<Any>()
    val regenerateEnachLink: LiveData<Any> = _regenerateEnachLink

    private val _checkStatus = MutableLiveData<Any>()
    val checkStatus: LiveData<Any> = _checkStatus

    private val _makeIvrCallStatus = MutableLiveData<Any>()
    val makeIVRCallStatus: LiveData<Any> = _makeIvrCallStatus

    private val _settingResult = MutableLiveData<Any>()
    val settingResult: LiveData<Any> = _settingResult

    private val _updateMobile = MutableLiveData<Any>()
    val updateMobile: LiveData<Any> = _updateMobile



    fun mandateEnquiry( params: HashMap<String, Any>) {
        viewModelScope.launch {
            repository.mandateEnquiry(params)
        }
    }

    fun makeIVRCall(params: HashMap<String, Any>){
        viewModelScope.launch {
            repository.makeIVRCall(params)
        }
    }

    fun verifyMpim( params: LoginRequest) {
        viewModelScope.launch {
            repository.verifyMpim(params)
        }
    }

    /**
     * Takes java.util.HashMap by name. Kotlin's HashMap is a type alias for it on the JVM, so
     * either can be passed.
     */
    fun updateMobile( params:java.util.HashMap<String, Any>) {
        viewModelScope.launch {
            repository.updateMobile(params)
        }
    }



    fun regenerateCustomerEnachMandate( params: HashMap<String,Any>) {
        viewModelScope.launch {
            repository.regenerateCustomerEnachMandate(params)
        }
    }

    /**
     * The id is forwarded as given; no range or zero check is made here.
     */
    fun viewEmiDetails( id: Int) {
        viewModelScope.launch {
            repository.viewEmiDetails(id)
        }
    }

    fun viewDeviceDetails( id: Int) {
        viewModelScope.launch {
            repository.viewDeviceDetails(id)
        }
    }

    fun removeDeviceCode( params: RemoveDeviceRequest) {
        viewModelScope.launch {
            repository.removeDeviceCode(params)
        }
    }

    /**
     * LinkedHashMap keeps the caller's key insertion order all the way to the repository.
     */
    fun markEmiPaid( params: LinkedHashMap<String, Any>) {
        viewModelScope.launch {
            repository.markEmiPaid(params)
        }
    }

    /**
     * lockNowFor is handed to the repository unchanged. DeviceViewModel.runCommand passes a fixed
     * endpoint in its place.
     */
    fun runCommand( params: LinkedHashMap<String, Any>, lockNowFor: String) {
        viewModelScope.launch {
            repository.runCommand(params, lockNowFor)
        }
    }

    fun updateDeviceAutoLockStatus(params: ChangeAutoLockStatus) {
        viewModelScope.launch {
            repository.updateDeviceAutoLockStatus(params)
        }
    }

    fun viewSetting() {
        viewModelScope.launch {
            repository.viewSetting()
        }
    }

}
