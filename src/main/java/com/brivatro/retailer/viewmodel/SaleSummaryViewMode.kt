package com.brivatro.retailer.viewmodel

import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import com.brivatro.retailer.data.model.SaleSummaryResponse
import com.brivatro.retailer.data.model.WalletTransactionRequest
import com.brivatro.retailer.data.repository.SaleSummaryRepository
import kotlinx.coroutines.launch

/**
 * The class name ends in "ViewMode", and references must use that spelling.
 */
class SaleSummaryViewMode (private val repository : SaleSummaryRepository): ViewModel() {

    private val userSaleSummaryRequestMutable = MutableLiveData<Boolean>()

    val userSaleSummaryRequest  =  userSaleSummaryRequestMutable
    /**
     * Callers must use this spelling. It forwards to fetchUserSaleSummary.
     */
    fun getUserSaleSummery(walletTransactionRequest: WalletTransactionRequest) {
        viewModelScope.launch {
            userSaleSummaryRequestMutable.value = true
            userSaleSummaryMutable.value = repository.fetchUserSaleSummary(walletTransactionRequest)
            userSaleSummaryRequestMutable.value = false

        }
    }
    private val userSaleSummaryMutable = MutableLiveData<Result<SaleSummaryResponse>>()
    val userSaleSummery: LiveData<Result<SaleSummaryResponse>> = userSaleSummaryMutable

}
