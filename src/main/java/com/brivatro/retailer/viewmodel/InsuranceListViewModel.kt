/*
 * Backs an insurance list screen with LiveData for banners and products. Each fetch launches a
 * coroutine in viewModelScope that hands off to a *Body suspend function, and all streams are
 * typed Any.
 */
package com.brivatro.retailer.viewmodel

import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import com.brivatro.retailer.data.repository.InsuranceListRepository
import kotlinx.coroutines.launch

class InsuranceListViewModel(val repository: InsuranceListRepository) : ViewModel() {
    internal val _mutableBannerResult = MutableLiveData<Any>()
    val bannerResult: LiveData<Any> = _mutableBannerResult

    /**
     * Exposed as the read-only bannerRequest; the fetch methods here do not write it themselves.
     */
    internal val mutableBannerRequest = MutableLiveData<Any>()
    val bannerRequest: LiveData<Any> = mutableBannerRequest

    internal val _mutableProductListResult = MutableLiveData<Any>()
    val productListResult: LiveData<Any> = _mutableProductListResult


    fun fetchProductList() {
        viewModelScope.launch {
            productListBody()
        }
    }

    fun fetchBanner(params: HashMap<String, String>) {
        viewModelScope.launch {
            getBannerBody(params)
        }
    }
}
