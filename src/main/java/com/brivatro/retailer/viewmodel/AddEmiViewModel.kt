/*
 * Exposes repository calls to the UI as LiveData. Each public method launches a coroutine in
 * viewModelScope and sets the loading flag to true. It then awaits the repository, publishes the
 * result and sets the flag back to false. One loading flag is shared by all calls, so when two
 * calls overlap, the first to finish shows loading as false while the other is still running.
 * Finance lists are wrapped in Event, while the other results go through
 * FragmentHelper.postResult.
 */
package com.brivatro.retailer.viewmodel

import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import com.brivatro.retailer.data.model.AddEmiRequest
import com.brivatro.retailer.data.model.FinanceBankListResponse
import com.brivatro.retailer.data.model.LokSizBankResponse
import com.brivatro.retailer.data.repository.AddEmiRepository
import com.brivatro.retailer.ui.fragment.FragmentHelper
import com.brivatro.retailer.utils.Event
import kotlinx.coroutines.launch

class AddEmiViewModel(private val repository: AddEmiRepository) : ViewModel() {

    private val _loading = MutableLiveData<Boolean>()
    val loadingState: LiveData<Boolean> = _loading

    /**
     * Filled by both addEmiDetails and updateEmiDetails, so an observer cannot tell from this
     * LiveData alone which call produced a value.
     */
    private val _addEmiResultMutable = MutableLiveData<Any?>()
    val addEmiResult: LiveData<Any?> = _addEmiResultMutable

    private val _financeBankMutable = MutableLiveData<Event<Result<FinanceBankListResponse>>>()
    val financeBankResult: LiveData<Event<Result<FinanceBankListResponse>>> = _financeBankMutable

    private val _financeLokSizBankMutable = MutableLiveData<Event<Result<LokSizBankResponse>>>()
    val financeLokSizBankResult: LiveData<Event<Result<LokSizBankResponse>>> = _financeLokSizBankMutable

    private val _addEmiDetailsResult = MutableLiveData<Any?>()
    val addEmiDetailsResult: LiveData<Any?>
        get() = _addEmiDetailsResult

    private val _enachStatusMutable = MutableLiveData<Any?>()
    val enachStatusResult: LiveData<Any?> = _enachStatusMutable

    fun addEmiDetails(request: AddEmiRequest) {
        viewModelScope.launch {
            // Setting value directly is allowed here because viewModelScope runs on the main
            // dispatcher.
            _loading.value = true
            val result = repository.addEmiDetails(request)
            FragmentHelper.postResult(
                result,
                _addEmiResultMutable
            )
            _loading.value = false
        }
    }

    fun checkEnachStatus(request: String) {
        viewModelScope.launch {
            _loading.value = true
            val result = repository.checkEnachStatus(request)
            FragmentHelper.postResult(
                result,
                _enachStatusMutable
            )
            _loading.value = false
        }
    }

    fun updateEmiDetails(request: AddEmiRequest) {
        viewModelScope.launch {
            _loading.value = true
            // Publishes to the same LiveData as addEmiDetails, not to a separate update result.
            val result = repository.updateEmiDetails(request)
            FragmentHelper.postResult(
                result,
                _addEmiResultMutable
            )
            _loading.value = false
        }
    }

    fun getBankFinanceList() {
        viewModelScope.launch {
            _loading.value = true
            val result = repository.getBankFinanceList()
            // Finance lists are wrapped in Event and set directly, unlike the other results, which
            // go through FragmentHelper.postResult.
            _financeBankMutable.value = Event(result)
            _loading.value = false
        }
    }

    fun getLokSizBankFinanceList() {
        viewModelScope.launch {
            _loading.value = true
            val result = repository.getLokSizBankFinanceList()
            // Uses the same Event wrapping as getBankFinanceList, so each result is delivered as a
            // new Event object.
            _financeLokSizBankMutable.value = Event(result)
            _loading.value = false
        }
    }
}
