/*
 * Loads the product list inside viewModelScope, toggling the same loading flag that fetchBanner
 * uses around the repository call.
 */
package com.brivatro.retailer.viewmodel

import androidx.lifecycle.viewModelScope
import com.brivatro.retailer.ui.fragment.FragmentHelper
import kotlinx.coroutines.launch

fun B2bViewModel.fetchProductList() {
    viewModelScope.launch {
        _loading.value = true
        val response = repository.getProductList()
        FragmentHelper.postResult(response, _productList)
        _loading.value = false
    }
}
