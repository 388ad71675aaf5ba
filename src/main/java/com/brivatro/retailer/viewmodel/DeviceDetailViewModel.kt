/*
 * Runs the device-detail screen's server operations and publishes their results as LiveData. Every
 * public method follows the same path: launch a coroutine, set the shared loading flag to true,
 * await a suspending repository call, write the result to that operation's LiveData, then set
 * loading to false. Results go out either as a plain Result, which LiveData keeps and hands again
 * to any observer that re-attaches, or wrapped in a new Event for each call. Writes use .value,
 * which is allowed here because viewModelScope runs on the main dispatcher.
 */
package com.brivatro.retailer.viewmodel

import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import com.brivatro.retailer.data.model.ChangeAutoLockStatus
import com.brivatro.retailer.data.model.LoginRequest
import com.brivatro.retailer.data.model.RemoveDeviceRequest
import com.brivatro.retailer.data.repository.DeviceDetailRepository
import com.brivatro.retailer.utils.Event
import kotlinx.coroutines.launch

/**
 * Each operation is launched in viewModelScope, so it is cancelled when the ViewModel is cleared;
 * after that neither its result nor the loading reset is published.
 *
 * Each action starts its own coroutine in viewModelScope, so calls are not serialised. Two quick
 * calls can run at the same time and finish in any order.
 */
class DeviceDetailViewModel(
    private val repository: DeviceDetailRepository
) : ViewModel() {
    private val _updateDeviceStatus= MutableLiveData<Any>()
    val updateDeviceStatus: LiveData<Any> = _updateDeviceStatus

    // Single loading state for all operations
    private val mutableLoading = MutableLiveData<Boolean>()
    val loading: LiveData<Boolean> = mutableLoading

    /**
     * Only verifyMpim writes this, so observers of verifyOtpResult receive the outcome of that
     * call.
     */
    private val mutableVerifyOtpResult = MutableLiveData<Event<Result<Any?>>>()
    val verifyOtpResult: LiveData<Event<Result<Any?>>> = mutableVerifyOtpResult

    private val mutableViewEmiResult = MutableLiveData<Result<Any?>>()
    val viewEmiResult: LiveData<Result<Any?>> = mutableViewEmiResult

    private val mutableViewDeviceResult = MutableLiveData<Result<Any?>>()
    val viewDeviceResult: LiveData<Result<Any?>> = mutableViewDeviceResult

    private val mutableChangeAutoLockResult = MutableLiveData<Result<Any?>>()
    val changeAutoLockResult: LiveData<Result<Any?>> = mutableChangeAutoLockResult

    private val mutableRemoveDeviceCodeResult = MutableLiveData<Result<Any?>>()
    val removeDeviceCodeResult: LiveData<Result<Any?>> = mutableRemoveDeviceCodeResult

    private val mutableUpdateEmiResult = MutableLiveData<Result<Any?>>()
    val updateEmiResult: LiveData<Result<Any?>> = mutableUpdateEmiResult

    /**
     * The public property has the same name as the runCommand function below; Kotlin resolves them
     * separately, so the UI observes this one and calls the other.
     */
    private val mutableRunCommandResult = MutableLiveData<Event<Result<Any?>>>()
    val runCommand: LiveData<Event<Result<Any?>>> = mutableRunCommandResult

    private val mutableRegenerateEnachLink = MutableLiveData<Result<Any?>>()
    val regenerateEnachLink: LiveData<Result<Any?>> = mutableRegenerateEnachLink

    /**
     * Only mandateEnquiry writes this.
     */
    private val mutableCheckStatus = MutableLiveData<Result<Any?>>()
    val checkStatus: LiveData<Result<Any?>> = mutableCheckStatus

    /**
     * Only makeIVRCall writes this, and it wraps each result in its own Event.
     */
    private val mutableMakeIvrCallStatus = MutableLiveData<Event<Result<Any?>>>()
    val makeIVRCallStatus: LiveData<Event<Result<Any?>>> = mutableMakeIvrCallStatus


    private val mutableSettingResult = MutableLiveData<Event<Result<Any?>>>()
    val settingResult: LiveData<Event<Result<Any?>>> = mutableSettingResult

    private val mutableUpdateMobile = MutableLiveData<Event<Result<Any?>>>()
    val updateMobile: LiveData<Event<Result<Any?>>> = mutableUpdateMobile

    private val mutableCancelEnachMandate = MutableLiveData<Result<Any?>>()
    val cancelEnachMandateResult: LiveData<Result<Any?>> = mutableCancelEnachMandate


    /**
     * The result is published before loading goes false, so an observer that reacts to
     * loading=false finds the new status already set.
     */
    fun makeIVRCall(request: HashMap<String, String>) {
        viewModelScope.launch {
            mutableLoading.value = true
            val result = repository.makeIvrCall(request)
            mutableMakeIvrCallStatus.value = Event(result)
            mutableLoading.value = false
        }
    }

    fun mandateEnquiry(request: HashMap<String, String>) {
        viewModelScope.launch {
            mutableLoading.value = true
            val result = repository.mandateEnquiry(request)
            mutableCheckStatus.value = result
            mutableLoading.value = false
        }
    }

    /**
     * This differs from the other methods only in assigning the repository result directly,
     * without a local variable.
     */
    fun cancelEnachMandate(request: Map<String, String>) {
        viewModelScope.launch {
            mutableLoading.value = true
            mutableCancelEnachMandate.value = repository.cancelEnachMandate(request)
            mutableLoading.value = false
        }
    }

    /**
     * The result lands in updateEmiResult as a plain Result, so an observer that re-subscribes
     * receives the last outcome again.
     */
    fun markEmiPaid(body: Map<String, String>) {
        viewModelScope.launch {
            mutableLoading.value = true
            val result = repository.markEmiPaid(body)
            mutableUpdateEmiResult.value = result
            mutableLoading.value = false
        }
    }

    fun regenerateCustomerEnachMandate(request:HashMap<String, String>) {
        viewModelScope.launch {
            mutableLoading.value = true
            val result  =  repository.regenerateCustomerEnachMandate(request)
            mutableRegenerateEnachLink.value = result
            mutableLoading.value = false
        }
    }

    /**
     * The request object is passed to the repository unchanged.
     */
    fun removeDeviceCode(removeDeviceRequest: RemoveDeviceRequest) {
        viewModelScope.launch {
            mutableLoading.value = true
            val result = repository.removeDeviceCode(removeDeviceRequest)
            mutableRemoveDeviceCodeResult.value = result
            mutableLoading.value = false
        }
    }

    /**
     * Both the body and the target url go straight to the repository, so the caller chooses which
     * endpoint the command is sent to.
     */
    fun runCommand(request: Map<String, String>, url:String) {
        viewModelScope.launch {
            mutableLoading.value = true
            val result = repository.runCommand(request, url)
            mutableRunCommandResult.value = Event(result)
            mutableLoading.value = false
        }
    }

    /**
     * Only this method writes changeAutoLockResult, and it does so once per call.
     */
    fun updateDeviceAutoLockStatus(changeAutoLockStatus: ChangeAutoLockStatus) {
        viewModelScope.launch {
            mutableLoading.value = true
            val result = repository.updateDeviceAutoLockStatus(changeAutoLockStatus)
            mutableChangeAutoLockResult.value = result
            mutableLoading.value = false
        }
    }

    /**
     * Each call wraps its result in a fresh Event before publishing it.
     */
    fun updateMobile(body: HashMap<String, String>) {
        viewModelScope.launch {
            mutableLoading.value = true
            val result = repository.updateMobile(body)
            mutableUpdateMobile.value = Event(result)
            mutableLoading.value = false
        }
    }

    fun verifyMpim(request: LoginRequest) {
        viewModelScope.launch {
            mutableLoading.value = true
            val result = repository.verifyMpim(request)
            mutableVerifyOtpResult.value = Event(result)
            mutableLoading.value = false
        }
    }


    /**
     * The id is passed through without any check, so any range rules for it are left to the
     * repository.
     */
    fun viewDeviceDetails(id: Int) {
        viewModelScope.launch {
            mutableLoading.value = true
            val result = repository.viewDeviceDetails(id)
            mutableViewDeviceResult.value = result
            mutableLoading.value = false
        }
    }

    /**
     * This matches viewDeviceDetails but writes to viewEmiResult.
     */
    fun viewEmiDetails(id: Int) {
        viewModelScope.launch {
            mutableLoading.value = true
            val result = repository.viewEmiDetails(id)
            mutableViewEmiResult.value = result
            mutableLoading.value = false
        }
    }

    /**
     * Takes no input; every call fetches the settings again and replaces the previous Event.
     */
    fun viewSetting() {
        viewModelScope.launch {
            mutableLoading.value = true
            val result = repository.viewSetting()

            // Writes the result's string form to standard output on every call, before it is
            // published.
            println("API RESPONSE RAW: $result")
            mutableSettingResult.value = Event(result)
            mutableLoading.value = false
        }
    }


}
