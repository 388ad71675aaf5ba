package com.brivatro.retailer.viewmodel

import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import com.brivatro.retailer.data.model.WalletTransactionRequest
import com.brivatro.retailer.data.repository.TransactionRepository
import com.brivatro.retailer.ui.fragment.FragmentHelper
import kotlinx.coroutines.launch

class TransactionViewModel(private val repository: TransactionRepository) : ViewModel() {
    /**
     * One loading flag covers all three requests below. When calls overlap, it turns false as soon
     * as the first of them finishes.
     */
    val loading = MutableLiveData<Boolean>()
    val loadingLive: LiveData<Boolean> = loading
    /**
     * Each private holder is written only in this class; outside code reads it through its
     * read-only LiveData.
     */
    private val transactions = MutableLiveData<Any?>()
    val getTransactions: LiveData<Any?> = transactions
    private val upcomingEmi = MutableLiveData<Any?>()
    val getUpcomingEmi: LiveData<Any?> = upcomingEmi
    private val enachHistory = MutableLiveData<Any?>()
    val getEnachHistory: LiveData<Any?> = enachHistory

    fun getWalletTransaction(body: WalletTransactionRequest) {
        viewModelScope.launch {
            // The flag goes up before the request and down only after the response is handed to
            // the holder.
            loading.value = true
            FragmentHelper.postResult(repository.fetchWalletTransaction(body), transactions)
            loading.value = false
        }
    }

    fun getUpcomingEmiDetails(body: WalletTransactionRequest) {
        viewModelScope.launch {
            loading.value = true
            FragmentHelper.postResult(repository.fetchUpcomingEmi(body), upcomingEmi)
            loading.value = false
        }
    }

    fun getEnachHistoryList() {
        viewModelScope.launch {
            loading.value = true
            FragmentHelper.postResult(repository.fetchEnachHistory(), enachHistory)
            loading.value = false
        }
    }

}
