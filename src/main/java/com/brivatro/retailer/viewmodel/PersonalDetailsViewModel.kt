package com.brivatro.retailer.viewmodel

import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import com.brivatro.retailer.data.model.PrimaryDetails
import com.brivatro.retailer.data.repository.PersonalDetailsRepository
import kotlinx.coroutines.launch

/**
 * All requests share viewModelScope. Clearing this ViewModel cancels any verification still in
 * flight, including OTP sends.
 */
class PersonalDetailsViewModel (private val repository : PersonalDetailsRepository): ViewModel() {
    private val aadharRequestMutable = MutableLiveData<Any?>()
    val aadharRequestResult = aadharRequestMutable
    fun aadharVerificationRequest(map: HashMap<String, Any>) {
        viewModelScope.launch {
            repository.aadharVerificationRequest(map)
        }
    }

    private val uploadEnachKycMutable = MutableLiveData<Any?>()
    val uploadEnachKyc: LiveData<Any?> = uploadEnachKycMutable
    /**
     * Upload and update below both take a PrimaryDetails. Upload goes to
     * uploadEnachKycPersonalDetails, and update goes to updateEnachKycPersonalDetails.
     */
    fun uploadEnachKYCPersonalDetails(primaryDetails: PrimaryDetails) {
        viewModelScope.launch {
            repository.uploadEnachKycPersonalDetails(primaryDetails)
        }
    }

    private val fetchEnachKycMutable = MutableLiveData<Any?>()
    val fetchEnachKyc: LiveData<Any?> = fetchEnachKycMutable
    /**
     * id is forwarded unchanged; an empty string is passed on rather than checked.
     */
    fun fetchEnachKYCDetails(id: String) {
        viewModelScope.launch {
            repository.fetchEnachKycDetails(id)
        }
    }

    private val enachBusinessTypeMutable = MutableLiveData<Any?>()
    val enachBusinessType: LiveData<Any?> = enachBusinessTypeMutable
    fun enachBusinessTypeList() {
        viewModelScope.launch {
            repository.enachBusinessTypeList()
        }
    }
    /**
     * This launches independently of uploadEnachKYCPersonalDetails. Calling both does not make the
     * update wait for the upload.
     */
    fun updateEnachKYCPersonalDetails(primaryDetails: PrimaryDetails) {
        viewModelScope.launch {
            repository.updateEnachKycPersonalDetails(primaryDetails)
        }
    }

    private val panVerificationMutable = MutableLiveData<Any?>()
    val panVerificationResult: LiveData<Any?> = panVerificationMutable
    fun panVerificationRequest(map: HashMap<String, Any>) {
        viewModelScope.launch {
            repository.panVerificationRequest(map)
        }
    }

    private val gstVerificationMutable = MutableLiveData<Any?>()
    val gstVerificationResult: LiveData<Any?> = gstVerificationMutable
    fun gstVerificationRequest(map: HashMap<String, Any>) {
        viewModelScope.launch {
            repository.gstVerificationRequest(map)
        }
    }

    private val sendAadhaarOtpMutable = MutableLiveData<Any?>()
    val sendAadhaarOTPResult: LiveData<Any?> = sendAadhaarOtpMutable
    /**
     * Calling this again starts a second OTP request rather than replacing the first. The same
     * holds for the email OTP below.
     */
    fun sentAadharVerificationOTPRequest(map: HashMap<String, Any>) {
        viewModelScope.launch {
            repository.sendAadhaarVerificationOtpRequest(map)
        }
    }

    private val aadhaarVerificationMutable = MutableLiveData<Any?>()
    val aadhaarVerificationResult: LiveData<Any?> = aadhaarVerificationMutable

    private val sendEmailOtpMutable = MutableLiveData<Any?>()
    val sendEmailOTPResult: LiveData<Any?> = sendEmailOtpMutable
    fun sentEmailVerificationOTPRequest(map: HashMap<String, Any>) {
        viewModelScope.launch {
            repository.sendEmailVerificationOtpRequest(map)
        }
    }

    private val emailVerificationMutable = MutableLiveData<Any?>()
    val emailVerificationResult: LiveData<Any?> = emailVerificationMutable
    /**
     * HashMap<String, Any> leaves keys and value types unchecked at compile time, so the
     * repository receives whatever the caller put in.
     */
    fun emailVerificationRequest(map: HashMap<String, Any>) {
        viewModelScope.launch {
            repository.emailVerificationRequest(map)
        }
    }

    private val updateVerificationMutable = MutableLiveData<Any?>()
    val updateVerificationKyc: LiveData<Any?> = updateVerificationMutable
    fun updateVerificationData(map: HashMap<String, Any>) {
        viewModelScope.launch {
            repository.updateVerificationData(map)
        }
    }
}
