/*
 * Wraps each KYC and eNACH repository call in its own viewModelScope coroutine and publishes the
 * untyped result on a LiveData field of its own. The calls need no set order. The Aadhaar request
 * is the only one that feeds two streams, while the eNACH add and update calls share one. Some
 * results go through FragmentHelper.postResult rather than a direct value set.
 */
package com.brivatro.retailer.viewmodel

import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import com.brivatro.retailer.data.model.PrimaryDetails
import com.brivatro.retailer.data.repository.PersonalDetailsRepository
import com.brivatro.retailer.ui.fragment.FragmentHelper
import kotlinx.coroutines.launch

class PersonalDetailsViewModel (private val repository : PersonalDetailsRepository): ViewModel() {
    private val aadharRequestMutable = MutableLiveData<Any?>()
    val aadharRequestResult = aadharRequestMutable
    /**
     * One Aadhaar result reaches two observers: aadharRequestResult gets it first by direct
     * assignment, then aadhaarVerificationResult gets it through postResult.
     */
    fun aadharVerificationRequest(map: HashMap<String, String>) {
        viewModelScope.launch {
            repository.aadharVerificationRequest(map)
                .also {
                    aadharRequestMutable.value = it
                    FragmentHelper.postResult(it, aadhaarVerificationMutable)
                }
        }
    }

    val uploadEnachKycMutable = MutableLiveData<Any?>()
    val uploadEnachKyc: LiveData<Any?> = uploadEnachKycMutable
    /**
     * Upload and update below both take a PrimaryDetails. Upload goes to
     * addEnachData, and update goes to updateEnachData; both post to uploadEnachKyc.
     */
    fun uploadEnachKYCPersonalDetails(primaryDetails: PrimaryDetails) {
        viewModelScope.launch {
            // Add and update both write this field, so when both run, the one that finishes last
            // decides what observers see.
            uploadEnachKycMutable.value = repository.addEnachData(primaryDetails)
        }
    }

    private val fetchEnachKycMutable = MutableLiveData<Any?>()
    val fetchEnachKyc: LiveData<Any?> = fetchEnachKycMutable
    fun fetchEnachKYCDetails(id: String) {
        viewModelScope.launch {
            fetchEnachKycMutable.value = repository.fetchEnachData(id)
        }
    }

    private val enachBusinessTypeMutable = MutableLiveData<Any?>()
    val enachBusinessType: LiveData<Any?> = enachBusinessTypeMutable
    /**
     * Needs no input; the list arrives through postResult, so code observing enachBusinessType
     * depends on how that helper delivers it.
     */
    fun enachBusinessTypeList() {
        viewModelScope.launch {
            repository.enachBusinessTypeList()
                .also { FragmentHelper.postResult(it, enachBusinessTypeMutable) }
        }
    }
    fun updateEnachKycPersonalDetails(primaryDetails: PrimaryDetails) {
        viewModelScope.launch {
            uploadEnachKycMutable.value = repository.updateEnachData(primaryDetails)
        }
    }

    private val panVerificationMutable = MutableLiveData<Any?>()
    val panVerificationResult: LiveData<Any?> = panVerificationMutable
    fun panVerificationRequest(map: HashMap<String, String>) {
        viewModelScope.launch {
            // Assigned with .value, which viewModelScope's main dispatcher permits; the same holds
            // for every direct assignment in this class.
            repository.panVerificationRequest(map)
                .also { panVerificationMutable.value = it }
        }
    }

    private val gstVerificationMutable = MutableLiveData<Any?>()
    val gstVerificationResult: LiveData<Any?> = gstVerificationMutable
    fun gstVerificationRequest(map: HashMap<String, String>) {
        viewModelScope.launch {
            repository.gstVerificationRequest(map)
                .also { gstVerificationMutable.value = it }
        }
    }

    private val sendAadhaarOtpMutable = MutableLiveData<Any?>()
    val sendAadhaarOTPResult: LiveData<Any?> = sendAadhaarOtpMutable
    /**
     * Sends the request map unchanged and stores whatever the repository returns, including null,
     * since the LiveData type is Any?.
     */
    fun sendAadhaarVerificationOtpRequest(map: HashMap<String, String>) {
        viewModelScope.launch {
            repository.sendAadhaarVerificationOtpRequest(map)
                .also { sendAadhaarOtpMutable.value = it }
        }
    }

    /**
     * Has no request method of its own; its only writer is the postResult call in
     * aadharVerificationRequest.
     */
    private val aadhaarVerificationMutable = MutableLiveData<Any?>()
    val aadhaarVerificationResult: LiveData<Any?> = aadhaarVerificationMutable

    private val sendEmailOtpMutable = MutableLiveData<Any?>()
    val sendEmailOTPResult: LiveData<Any?> = sendEmailOtpMutable
    /**
     * The send result is set directly, while the matching emailVerificationRequest result goes
     * through postResult, so the two streams may be delivered differently.
     */
    fun sendEmailVerificationOtpRequest(map: HashMap<String, String>) {
        viewModelScope.launch {
            repository.sendEmailVerificationOtpRequest(map)
                .also { sendEmailOtpMutable.value = it }
        }
    }

    private val emailVerificationMutable = MutableLiveData<Any?>()
    val emailVerificationResult: LiveData<Any?> = emailVerificationMutable
    /**
     * The map's keys are left unchecked at compile time, so the
     * repository receives whatever the caller put in.
     */
    fun emailVerificationRequest(map: HashMap<String, String>) {
        viewModelScope.launch {
            repository.emailVerificationRequest(map)
                .also { FragmentHelper.postResult(it, emailVerificationMutable) }
        }
    }

    private val updateVerificationMutable = MutableLiveData<Any?>()
    val updateVerificationKyc: LiveData<Any?> = updateVerificationMutable
    /**
     * Takes a read-only Map with nullable values, unlike the HashMap<String, String> of the other
     * requests, so null fields pass through to the repository.
     */
    fun updateVerificationData(map: Map<String, String?>) {
        viewModelScope.launch {
            repository.updateVerificationData(map)
                .also { updateVerificationMutable.value = it }
        }
    }
}
