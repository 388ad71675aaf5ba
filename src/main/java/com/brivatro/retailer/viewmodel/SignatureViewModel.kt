/*
 * Uploads a customer signature file for a given table name in viewModelScope, raising a busy flag
 * during the call and publishing the result wrapped in Event.
 */
package com.brivatro.retailer.viewmodel

import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import com.brivatro.retailer.data.repository.SignatureRepository
import com.brivatro.retailer.utils.Event
import java.io.File
import kotlinx.coroutines.launch

class SignatureViewModel (private val repository : SignatureRepository): ViewModel() {
    private val addSignatureRequestMutable = MutableLiveData<Any?>()
    val addSignatureRequest = addSignatureRequestMutable
    fun addCustomerSignature(file:File , tableName:String) {
        viewModelScope.launch {
            addSignatureRequestMutable.value = true
            repository.addCustomerSignature(file , tableName)
                .also { addSignatureMutable.value = Event(it) }
            addSignatureRequestMutable.value = false
        }
    }

    private val addSignatureMutable = MutableLiveData<Any?>()
    val addSignature: LiveData<Any?> = addSignatureMutable

}
