/*
 * Runs an EMI payment through the repository inside viewModelScope and exposes two observable
 * values: a Boolean busy flag around the call, and the repository's untyped result.
 */
package com.brivatro.retailer.viewmodel

import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import com.brivatro.retailer.data.repository.PayEmiRepository
import kotlinx.coroutines.launch

class PayEmiViewModel (private val repository : PayEmiRepository): ViewModel() {
    // The loading flag of the payment
    private val payEmiRequestMutable = MutableLiveData<Any?>()
    val payEmiRequestResult = payEmiRequestMutable
    fun payEmi(map: HashMap<String, String?>) {
        viewModelScope.launch {
             // Set before the suspending call and reset after it returns, so observers see true,
             // then the result, then false.
             payEmiRequestMutable.value = true
             repository.payEmi(map)
                 .also { payEmiMutable.value = it }
             payEmiRequestMutable.value = false
        }
    }

    private val payEmiMutable = MutableLiveData<Any?>()
    val payEmiResult: LiveData<Any?> = payEmiMutable

}
