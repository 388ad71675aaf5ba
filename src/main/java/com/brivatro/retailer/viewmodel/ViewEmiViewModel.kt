/*
 * Deletes a transaction and loads EMI details through the repository, running each call on
 * Dispatchers.IO and posting the Result wrapped in an Event. Both operations use the same
 * deleteEmiRequest flag, so it shows that a request of either kind is in progress. When calls
 * overlap, one can clear the flag while another is still running.
 */
package com.brivatro.retailer.viewmodel

import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import com.brivatro.retailer.data.model.PayEmiResponse
import com.brivatro.retailer.data.model.ViewLoanResponse
import com.brivatro.retailer.data.repository.ViewEmiRepository
import com.brivatro.retailer.utils.Event
import java.util.HashMap
import kotlin.Result
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext

class ViewEmiViewModel(private val repository: ViewEmiRepository) : ViewModel() {

    private val deleteEmiRequestMutable = MutableLiveData<Boolean>()
    val deleteEmiRequest : LiveData<Boolean> get() = deleteEmiRequestMutable

    private val viewEmiMutable = MutableLiveData<Event<Result<ViewLoanResponse>>>()
    val viewEmiResult : LiveData<Event<Result<ViewLoanResponse>>> get() = viewEmiMutable

    private val deleteEmiMutable = MutableLiveData<Event<Result<PayEmiResponse>>>()
    val deleteEmiResult : LiveData<Event<Result<PayEmiResponse>>> get() = deleteEmiMutable

    fun deleteTransaction(request: HashMap<String,Any>) {
        viewModelScope.launch {
            deleteEmiRequestMutable.value = true
            // The repository call runs off the main thread. The code resumes on viewModelScope's
            // main dispatcher, so the LiveData values after it can be set directly rather than
            // posted.
            val response = withContext(Dispatchers.IO) {
                repository.deleteTransaction(request)
            }
            deleteEmiMutable.value = Event(response)
            deleteEmiRequestMutable.value = false
        }
    }

    /**
     * request may be null and is handed to viewEmiDetails as it is.
     */
    fun viewEmis(request: String?) {
        viewModelScope.launch {
            deleteEmiRequestMutable.value = true
            val response = withContext(Dispatchers.IO) {
              repository.viewEmiDetails(request)
            }
            viewEmiMutable.value = Event(response)
            deleteEmiRequestMutable.value = false
        }
    }
}
