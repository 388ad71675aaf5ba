package com.brivatro.retailer.viewmodel

import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import com.brivatro.retailer.data.repository.B2bRepository
import java.util.HashMap
import kotlinx.coroutines.launch

class B2bViewModel(private val repository: B2bRepository) : ViewModel() {
    val loading = MutableLiveData<Boolean>()
    private val banner = MutableLiveData<Any?>()
    val bannerResult: LiveData<Any?> = banner
    private val productList = MutableLiveData<Any?>()
    val productListResult: LiveData<Any?> = productList

    /**
     * Keys and values may be null. The map goes to loadBanner unchanged.
     */
    fun getBanner(map: HashMap<String?, String?>) {
        viewModelScope.launch {
            // Inside launch, a bare this is the CoroutineScope, so the view model is passed with a
            // qualified this.
            loadBanner(this@B2bViewModel, map)
        }
    }

    fun prouctList() {
        viewModelScope.launch {
            loadProductList(this@B2bViewModel)
        }
    }

}
