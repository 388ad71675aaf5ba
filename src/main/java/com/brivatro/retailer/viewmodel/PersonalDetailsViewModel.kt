package com.brivatro.retailer.viewmodel

import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import com.brivatro.retailer.data.model.AadharOtpSendOtpResponse
import com.brivatro.retailer.data.model.AadharVerificationResponse
import com.brivatro.retailer.data.model.CreateEnachOnboardingResponse
import com.brivatro.retailer.data.model.EnachBusinessTypeListResponse
import com.brivatro.retailer.data.model.EnashKycFetchDataResponse
import com.brivatro.retailer.data.model.GstVerificationResponse
import com.brivatro.retailer.data.model.MandateViewResponse
import com.brivatro.retailer.data.model.PanVerificationResponse
import com.brivatro.retailer.data.model.PrimaryDetails
import com.brivatro.retailer.data.repository.PersonalDetailsRepository
import com.brivatro.retailer.ui.fragment.FragmentHelper
import com.brivatro.retailer.utils.Event
import kotlinx.coroutines.launch

/**
 * All requests share viewModelScope. Clearing this ViewModel cancels any verification still in
 * flight, including OTP sends.
 */
class PersonalDetailsViewModel (private val repository : PersonalDetailsRepository): ViewModel() {
    private val aadharRequestMutable = MutableLiveData<Result<AadharVerificationResponse>?>()
    val aadharRequestResult = aadharRequestMutable
    fun aadharVerificationRequest(map: HashMap<String, String>) {
        viewModelScope.launch {
            val response = repository.adharVerification(map)
            aadharRequestMutable.value = response
            FragmentHelper.postResult(response, aadhaarVerificationMutable)
        }
    }

    val uploadEnachKycMutable = MutableLiveData<Result<CreateEnachOnboardingResponse>?>()
    val uploadEnachKyc: LiveData<Result<CreateEnachOnboardingResponse>?> = uploadEnachKycMutable
    /**
     * Upload and update below both take a PrimaryDetails and post to uploadEnachKyc. Upload goes to
     * addEnachData, and update goes to updateEnachData.
     */
    fun uploadEnachKycPersonalDetails(primaryDetails: PrimaryDetails) {
        viewModelScope.launch {
            uploadEnachKycMutable.value = repository.addEnachData(primaryDetails)
        }
    }

    private val fetchEnachKycMutable = MutableLiveData<Result<EnashKycFetchDataResponse>?>()
    val fetchEnachKyc: LiveData<Result<EnashKycFetchDataResponse>?> = fetchEnachKycMutable
    /**
     * id is forwarded unchanged; an empty string is passed on rather than checked.
     */
    fun fetchEnachKycDetails(id: String) {
        viewModelScope.launch {
            fetchEnachKycMutable.value = repository.fetchEnachData(id)
        }
    }

    private val enachBusinessTypeMutable = MutableLiveData<Event<Result<EnachBusinessTypeListResponse>>>()
    val enachBusinessType: LiveData<Event<Result<EnachBusinessTypeListResponse>>> = enachBusinessTypeMutable
    fun enachBusinessTypeList() {
        viewModelScope.launch {
            FragmentHelper.postResult(repository.enachBusinessTypeList(), enachBusinessTypeMutable)
        }
    }
    /**
     * This launches independently of uploadEnachKycPersonalDetails. Calling both does not make the
     * update wait for the upload.
     */
    fun updateEnachKycPersonalDetails(primaryDetails: PrimaryDetails) {
        viewModelScope.launch {
            uploadEnachKycMutable.value = repository.updateEnachData(primaryDetails)
        }
    }

    private val panVerificationMutable = MutableLiveData<Result<PanVerificationResponse>?>()
    val panVerificationResult: LiveData<Result<PanVerificationResponse>?> = panVerificationMutable
    fun panVerificationRequest(map: HashMap<String, String>) {
        viewModelScope.launch {
            panVerificationMutable.value = repository.panVerificationRequest(map)
        }
    }

    private val gstVerificationMutable = MutableLiveData<Result<GstVerificationResponse>?>()
    val gstVerificationResult: LiveData<Result<GstVerificationResponse>?> = gstVerificationMutable
    fun gstVerificationRequest(map: HashMap<String, String>) {
        viewModelScope.launch {
            gstVerificationMutable.value = repository.verifyGSTINRequest(map)
        }
    }

    private val sendAadhaarOtpMutable = MutableLiveData<Result<AadharOtpSendOtpResponse>?>()
    val sendAadhaarOTPResult: LiveData<Result<AadharOtpSendOtpResponse>?> = sendAadhaarOtpMutable
    /**
     * Calling this again starts a second OTP request rather than replacing the first. The same
     * holds for the email OTP below.
     */
    fun sendAadhaarVerificationOtpRequest(map: HashMap<String, String>) {
        viewModelScope.launch {
            sendAadhaarOtpMutable.value = repository.sendAadhaarOTP(map)
        }
    }

    private val aadhaarVerificationMutable = MutableLiveData<Event<Result<AadharVerificationResponse>>>()
    val aadhaarVerificationResult: LiveData<Event<Result<AadharVerificationResponse>>> = aadhaarVerificationMutable

    private val sendEmailOtpMutable = MutableLiveData<Result<AadharOtpSendOtpResponse>?>()
    val sendEmailOTPResult: LiveData<Result<AadharOtpSendOtpResponse>?> = sendEmailOtpMutable
    fun sendEmailVerificationOtpRequest(map: HashMap<String, String>) {
        viewModelScope.launch {
            sendEmailOtpMutable.value = repository.sendEmailOTP(map)
        }
    }

    private val emailVerificationMutable = MutableLiveData<Event<Result<AadharOtpSendOtpResponse>>>()
    val emailVerificationResult: LiveData<Event<Result<AadharOtpSendOtpResponse>>> = emailVerificationMutable
    /**
     * The map's keys are left unchecked, so the repository receives whatever the caller put in.
     */
    fun emailVerificationRequest(map: HashMap<String, String>) {
        viewModelScope.launch {
            FragmentHelper.postResult(repository.emailVerification(map), emailVerificationMutable)
        }
    }

    private val updateVerificationMutable = MutableLiveData<Result<MandateViewResponse>?>()
    val updateVerificationKyc: LiveData<Result<MandateViewResponse>?> = updateVerificationMutable
    fun updateVerificationData(map: Map<String, String?>) {
        viewModelScope.launch {
            updateVerificationMutable.value = repository.updateVerificationData(map)
        }
    }
}
