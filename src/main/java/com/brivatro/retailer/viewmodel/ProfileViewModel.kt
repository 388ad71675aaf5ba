/*
 * Loads a profile with a busy flag around the call, checks eNACH status and requests a
 * verification code, each in a viewModelScope coroutine on the main dispatcher. Profile and status
 * results are set directly on their LiveData, while the verification code goes through
 * FragmentHelper.postResult.
 */
package com.brivatro.retailer.viewmodel

import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import com.brivatro.retailer.data.repository.ProfileRepository
import com.brivatro.retailer.ui.fragment.FragmentHelper
import kotlinx.coroutines.launch

class ProfileViewModel (private val repository : ProfileRepository): ViewModel() {

    private val profileViewRequestMutable = MutableLiveData<Any?>()
    val profileViewRequest  =  profileViewRequestMutable
    fun profileView(request:String) {
        viewModelScope.launch {
            // profileViewRequest reads true while the repository call runs, and false once
            // profileResult has been set.
            profileViewRequestMutable.value = true
            repository.profileView(request)
                .also { profileMutable.value = it }
            profileViewRequestMutable.value = false
        }
    }

    private val profileMutable = MutableLiveData<Any?>()
    val profileResult: LiveData<Any?>  =  profileMutable

    private val enachStatusMutable = MutableLiveData<Any?>()
    val enachStatusResult: LiveData<Any?> = enachStatusMutable
    fun retailerEnachStatus(request: String) {
        viewModelScope.launch {
            enachStatusMutable.value = repository.checkRetailerEnachStatus(request)
        }
    }
    private val retailerVerificationCodeMutable = MutableLiveData<Any?>()
    val retailerVeryficationCodeResult: LiveData<Any?> = retailerVerificationCodeMutable
    fun retailerVerificationCode(map:HashMap<String , String> ) {
        viewModelScope.launch {
            // The repository result is handed straight to postResult, which decides how it reaches
            // the backing field.
            FragmentHelper.postResult(repository.retailerVeryficationCode(map), retailerVerificationCodeMutable)
        }
    }

}
