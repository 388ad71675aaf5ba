/*
 * Fetches banners for B2bViewModel inside viewModelScope, holding the shared loading flag true for
 * the whole repository call and result posting.
 */
package com.brivatro.retailer.viewmodel

import androidx.lifecycle.viewModelScope
import com.brivatro.retailer.ui.fragment.FragmentHelper
import kotlinx.coroutines.launch

fun B2bViewModel.fetchBanner(request: HashMap<String, String>) {
    viewModelScope.launch {
        _loading.value = true
        val response = repository.getBanner(request)
        FragmentHelper.postResult(response, _banner)
        _loading.value = false
    }
}
