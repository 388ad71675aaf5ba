/*
 * Loads wallet transactions, upcoming EMIs and enach history through the repository and publishes
 * each list through read-only LiveData. Each load runs in its own viewModelScope coroutine and
 * sets loading to true before the request and to false after it. All three calls share that one
 * flag, so when requests overlap it can turn false while another request is still running.
 */
package com.brivatro.retailer.viewmodel

import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import com.brivatro.retailer.data.model.Mandate
import com.brivatro.retailer.data.model.Transaction
import com.brivatro.retailer.data.model.WalletTransactionRequest
import com.brivatro.retailer.data.repository.TransactionRepository
import kotlinx.coroutines.launch

class TransactionViewModel(private val repository: TransactionRepository) : ViewModel() {
    val loading = MutableLiveData<Boolean>()
    val loadingLive: LiveData<Boolean> = loading
    private val transactions = MutableLiveData<List<Transaction>>()
    val getTransactions: LiveData<List<Transaction>> = transactions
    private val upcomingEmi = MutableLiveData<List<Transaction>>()
    val getUpcomingEmi: LiveData<List<Transaction>> = upcomingEmi
    /**
     * Only fetchUpcomingEmi reports failures. It posts the exception message here, and that
     * message may be null.
     */
    val upcomingEmiError = MutableLiveData<String?>()
    private val enachHistory = MutableLiveData<List<Mandate>>()
    val getEnachHistory: LiveData<List<Mandate>> = enachHistory

    fun fetchWalletTransaction(body: WalletTransactionRequest) {
        viewModelScope.launch {
            loading.value = true
            // On failure nothing is posted and the previous list stays in transactions, so
            // observers see only loading turn false.
            repository.fetchWalletTransaction(body).onSuccess { transactions.value = it.data }
            loading.value = false
        }
    }

    fun fetchUpcomingEmi(body: WalletTransactionRequest) {
        viewModelScope.launch {
            loading.value = true
            repository.fetchUpcomingEmi(body).onSuccess { upcomingEmi.value = it.data }.onFailure { upcomingEmiError.value = it.message }
            loading.value = false
        }
    }

    fun getEnachHistoryList() {
        viewModelScope.launch {
            loading.value = true
            // As with wallet transactions, a failure leaves enachHistory unchanged.
            repository.fetchEnachHistory().onSuccess { enachHistory.value = it.data }
            loading.value = false
        }
    }

}
