/*
 * Wraps two mandate enquiries as methods that pass a request map straight to package-level
 * functions, and exposes their outcomes as untyped LiveData.
 */
package com.brivatro.retailer.viewmodel

import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import com.brivatro.retailer.data.repository.CheckEnachStatusRepository
import kotlinx.coroutines.launch
import com.brivatro.retailer.viewmodel.directMandateEnquiry as runDirectMandateEnquiry
import com.brivatro.retailer.viewmodel.mandateEnquiry as runMandateEnquiry

class CheckEnachStatusViewModel(val repository: CheckEnachStatusRepository) : ViewModel() {

    private val _directMandateEnquiryResult = MutableLiveData<Any>()
    val directMandateEnquiryResult: LiveData<Any> = _directMandateEnquiryResult

    val _checkStatus = MutableLiveData<Any>()
    val checkStatus: LiveData<Any> = _checkStatus

    val _checkMandateEnquiry = MutableLiveData<Boolean>()

    /**
     * Calls go through the import alias because a bare directMandateEnquiry(...) here would
     * resolve to this member, since members win over top-level functions, and would recurse
     * forever.
     */
    fun directMandateEnquiry(requestReferenceNo: HashMap<String, Any> = HashMap()) {
        runDirectMandateEnquiry(requestReferenceNo)
    }

    /**
     * Uses the same aliasing as above; called with no argument, it sends an empty map.
     */
    fun mandateEnquiry(requestReferenceNo: HashMap<String, Any> = HashMap()) {
        runMandateEnquiry(requestReferenceNo)
    }
}
