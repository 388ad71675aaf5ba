package com.brivatro.retailer.viewmodel

import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import com.brivatro.retailer.data.repository.ProfileRepository
import kotlinx.coroutines.launch

/**
 * Each method launches an independent coroutine that is cancelled when this ViewModel is cleared.
 */
class ProfileViewModel (private val repository : ProfileRepository): ViewModel() {

    private val profileViewRequestMutable = MutableLiveData<Any?>()
    /**
     * No type is declared, so this is exposed as MutableLiveData.
     */
    val profileViewRequest  =  profileViewRequestMutable
    fun profileView(request:String) {
        viewModelScope.launch {
            repository.profileView(request)
        }
    }

    private val profileMutable = MutableLiveData<Any?>()
    val profileResult: LiveData<Any?>  =  profileMutable

    private val enachStatusMutable = MutableLiveData<Any?>()
    val enachStatusResult: LiveData<Any?> = enachStatusMutable
    fun retailerEnachStatus(request: String) {
        viewModelScope.launch {
            repository.retailerEnachStatus(request)
        }
    }
    private val retailerVerificationCodeMutable = MutableLiveData<Any?>()
    val retailerVeryficationCodeResult: LiveData<Any?> = retailerVerificationCodeMutable
    /**
     * Unlike the other requests in this package, this map holds only String values.
     */
    fun retailerVeryficationCode(map:HashMap<String , String> ) {
        viewModelScope.launch {
            repository.retailerVerificationCode(map)
        }
    }

}
