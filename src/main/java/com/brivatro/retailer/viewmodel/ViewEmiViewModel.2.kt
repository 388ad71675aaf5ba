package com.brivatro.retailer.viewmodel

import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import com.brivatro.retailer.data.repository.ViewEmiRepository
import kotlinx.coroutines.launch

class ViewEmiViewModel (private val repository : ViewEmiRepository): ViewModel() {
    private val deleteEmiRequestMutable = MutableLiveData<Any?>()
    val deleteEmiRequest = deleteEmiRequestMutable
    /**
     * This is a separate launch from viewEmis. Calling viewEmis right after does not wait for the
     * delete to finish, so the list may still include the deleted entry.
     */
    fun deleteTransaction(map: HashMap<String, Any>) {
        viewModelScope.launch {
             repository.deleteTransaction(map)

        }
    }


    private val viewEmiMutable = MutableLiveData<Any?>()
    val viewEmiResult: LiveData<Any?> = viewEmiMutable
    fun viewEmis(deviceId: String) {
        viewModelScope.launch {
            repository.viewEmis(deviceId)
        }
    }

    private val deleteEmiMutable = MutableLiveData<Any?>()
    val deleteEmiResult: LiveData<Any?> = deleteEmiMutable
}
