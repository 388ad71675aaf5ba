package com.brivatro.retailer.viewmodel

import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import com.brivatro.retailer.data.repository.GetRetailerListRepository
import kotlinx.coroutines.launch

class GetRetailerListViewModel(val repository: GetRetailerListRepository) :ViewModel(){

    internal val mutableRetailerListState=MutableLiveData<Any>()
    val retailerListState: LiveData<Any> = mutableRetailerListState

    internal val mutableLoading=MutableLiveData<Any>()
    val loading: LiveData<Any> = mutableLoading

    /**
     * The roleId is sent as given; an empty string is not rejected here. The request is cancelled
     * if the ViewModel is cleared.
     */
    fun fetchRetailerList( roleId:String ){
        viewModelScope.launch {
            fetchRetailerListBody(roleId)
        }
    }
}
