/*
 * Runs one repository fetch per call and publishes its result; a second LiveData carries true
 * while the fetch runs and false once it returns.
 */
package com.brivatro.retailer.viewmodel

import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import com.brivatro.retailer.data.model.WalletTransactionRequest
import com.brivatro.retailer.data.repository.SaleSummaryRepository
import kotlinx.coroutines.launch

class SaleSummaryViewModel (private val repository : SaleSummaryRepository): ViewModel() {

    private val userSaleSummaryRequestMutable = MutableLiveData<Any?>()

    val userSaleSummaryRequest  =  userSaleSummaryRequestMutable
    /**
     * Callers must use this spelling. It forwards to fetchUserSaleSummary.
     */
    fun getUserSaleSummery(walletTransactionRequest: WalletTransactionRequest) {
        // viewModelScope runs on the main thread, so the LiveData values can be set directly.
        viewModelScope.launch {
            userSaleSummaryRequestMutable.value = true
            repository.fetchUserSaleSummary(walletTransactionRequest)
                .also { userSaleSummaryMutable.value = it }
            userSaleSummaryRequestMutable.value = false

        }
    }
    /**
     * Declared after the method that uses it, yet initialized at construction, before any call can
     * reach it.
     */
    private val userSaleSummaryMutable = MutableLiveData<Any?>()
    val userSaleSummery: LiveData<Any?> = userSaleSummaryMutable

}
