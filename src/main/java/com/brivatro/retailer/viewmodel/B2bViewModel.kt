/*
 * Starts banner and product-list loads in viewModelScope and hands each to fetchBanner or
 * fetchProductList. The private MutableLiveData fields hold the state for those calls to set, and
 * the screen observes them through the read-only LiveData fields.
 */
package com.brivatro.retailer.viewmodel

import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import com.brivatro.retailer.data.repository.B2bRepository
import java.util.HashMap
import kotlinx.coroutines.launch

class B2bViewModel(internal val repository: B2bRepository) : ViewModel() {
    internal val _loading = MutableLiveData<Boolean>()
    val loading: LiveData<Boolean> = _loading
    internal val _banner = MutableLiveData<Any?>()
    val bannerResult: LiveData<Any?> = _banner
    /**
     * Results are typed Any?, so observers must cast whatever value is posted here.
     */
    internal val _productList = MutableLiveData<Any?>()
    val productListResult: LiveData<Any?> = _productList

    /**
     * The map goes to fetchBanner unchanged.
     */
    fun getBanner(map: HashMap<String, String>) {
        viewModelScope.launch {
            this@B2bViewModel.fetchBanner(map)
        }
    }

    /**
     * Each call launches a new coroutine and does not cancel an earlier one.
     */
    fun prouctList() {
        viewModelScope.launch {
            this@B2bViewModel.fetchProductList()
        }
    }

}
