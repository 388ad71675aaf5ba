/*
 * Runs the login screen's network calls from the UI through a ViewModel. Each public method starts
 * a coroutine in viewModelScope, sets the shared loading flag to true, awaits one LoginRepository
 * call, then publishes the Result wrapped in an Event to a LiveData and clears the flag. The OTP,
 * password and MPIN logins all publish to otpLoginResult, so a single observer handles every login
 * path.
 */
package com.brivatro.retailer.ui.login

import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import com.brivatro.retailer.data.model.CountryCodeResponse
import com.brivatro.retailer.data.model.DefaultResponse
import com.brivatro.retailer.data.model.LoginRequest
import com.brivatro.retailer.data.model.LoginResponse
import com.brivatro.retailer.data.model.OtpLoginResponse
import com.brivatro.retailer.data.repository.LoginRepository
import com.brivatro.retailer.ui.fragment.FragmentHelper
import com.brivatro.retailer.utils.Event
import kotlinx.coroutines.launch

class LoginViewModel(private val repository: LoginRepository) : ViewModel() {

    /**
     * Shared by every request below and written only from coroutines in viewModelScope; exposed
     * read-only as loadingState.
     */
    private val _loading = MutableLiveData<Boolean>()
    val loadingState: LiveData<Boolean> = _loading

    val loginResult: LiveData<Event<Result<LoginResponse>>> = MutableLiveData()

    private val _otpLoginResult = MutableLiveData<Event<Result<OtpLoginResponse>>>()
    val otpLoginResult: LiveData<Event<Result<OtpLoginResponse>>> = _otpLoginResult

    private val _resendOtpResult = MutableLiveData<Event<Result<DefaultResponse>>>()
    val resendOtpResult: LiveData<Event<Result<DefaultResponse>>> = _resendOtpResult

    private val _setMpinResult = MutableLiveData<Event<Result<DefaultResponse>>>()
    val setMpinResult: LiveData<Event<Result<DefaultResponse>>> = _setMpinResult

    private val _countryCodeResult = MutableLiveData<Event<Result<CountryCodeResponse>>>()
    val getCountryCodeResult: LiveData<Event<Result<CountryCodeResponse>>> = _countryCodeResult


    /**
     * otp may be null and is forwarded as is; countryCode is always sent as null and deviceId goes
     * to the repository as imei.
     */
    fun otpLogin(phone: String, otp: String?, deviceId: String, apkVersion: String) {
        viewModelScope.launch {
            // viewModelScope runs on the main dispatcher, so value can be set directly; the
            // suspending repository call sits between the two flag writes, so the loader spans the
            // whole request.
            _loading.value = true
            val result = repository.otpLogin(mobile = phone, countryCode = null, otp = otp, imei = deviceId)
            _otpLoginResult.value = Event(result)
            _loading.value = false
        }
    }

    fun resendOtp(phone: String) {
        viewModelScope.launch {
            _loading.value = true
            val result = repository.resendOtp(phone)
            // Unlike the other methods, this one hands both the result and the target LiveData to
            // FragmentHelper.postResult instead of assigning the value itself.
            FragmentHelper.postResult(result, _resendOtpResult)
            _loading.value = false
        }
    }


    fun getCountryCode() {
        viewModelScope.launch {
            _loading.value = true
            val result = repository.getCountryCode()
            _countryCodeResult.value = Event(result)
            _loading.value = false
        }
    }

    /**
     * Both MPIN setters publish to _setMpinResult; this one uses the repository overload that
     * takes no headers.
     */
    fun setRetailerMpin(mpin: String) {
        viewModelScope.launch {
            _loading.value = true
            val result = repository.setRetailerMpin(mpin)
            _setMpinResult.value = Event(result)
            _loading.value = false
        }
    }
    /**
     * mpin may be null and is passed through unchanged to the header-taking overload.
     */
    fun setRetailerMpinWithHeaders(header: HashMap<String, String>?, mpin: String?) {
        viewModelScope.launch {
            _loading.value = true
            val result = repository.setRetailerMpin(header!!, mpin)
            _setMpinResult.value = Event(result)
            _loading.value = false
        }
    }

    /**
     * The result goes to the same otpLoginResult stream used by otpLogin and mpinLogin.
     */
    fun passwordLogin(headers: HashMap<String, String>, request: LoginRequest) {
        viewModelScope.launch {
            _loading.value = true
            val result = repository.verifyPassword(headers, request)
            _otpLoginResult.value = Event(result)
            _loading.value = false
        }
    }

    fun mpinLogin(header: HashMap<String, String>, request: LoginRequest) {
        viewModelScope.launch {
            _loading.value = true
            val result = repository.verifyMpin(header, request)
            _otpLoginResult.value = Event(result)
            _loading.value = false
        }
    }
}
