/*
 * Fetches wallet balances and a retailer list and submits point transfers. Each runs in its own
 * viewModelScope coroutine, and its untyped repository result is assigned to a private
 * MutableLiveData. No call depends on another, and concurrent calls to the same method leave the
 * last finished result in place.
 */
package com.brivatro.retailer.viewmodel

import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import com.brivatro.retailer.data.model.PointTransferRequest
import com.brivatro.retailer.data.repository.PointTransferRepository
import kotlinx.coroutines.launch

class PointTransferViewModel (private val repository : PointTransferRepository): ViewModel() {

    private val allWalletBalanceRequestMutable = MutableLiveData<Any?>()
    val allWalletBalanceRequest  =  allWalletBalanceRequestMutable
    fun fetchAllWalletBalance(map : HashMap<String , String>) {
        viewModelScope.launch {
            // The balance result goes to allWalletBalanceMutable, declared below; property
            // initializers run before any method can be called, so it is ready here.
            repository.fetchAllWalletBalance(map)
                .also { allWalletBalanceMutable.value = it }
        }
    }

    private val allWalletBalanceMutable = MutableLiveData<Any?>()
    val allWalletBalance: LiveData<Any?>  =  allWalletBalanceMutable

    private val pointTransferMutable = MutableLiveData<Any?>()
    val pointTransferResult: LiveData<Any?> = pointTransferMutable
    fun pointTransfer(pointTransferRequest: PointTransferRequest) {
        viewModelScope.launch {
            repository.pointTransfer(pointTransferRequest)
                .also { pointTransferMutable.value = it }
        }
    }

    private val retailerListMutable = MutableLiveData<Any?>()
    val retailerListState: LiveData<Any?> = retailerListMutable
    /**
     * With no argument, the default roleId string is passed unchanged to the repository.
     */
    fun fetchRetailerList(roleId:String = "6") {
        viewModelScope.launch {
            repository.fetchRetailerList(roleId)
                .also { retailerListMutable.value = it }
        }
    }

}
