/*
 * Fetches banners and passes them through FragmentHelper.postResult; mutableBannerRequest is the
 * same busy flag that productListBody also sets.
 */
package com.brivatro.retailer.viewmodel

import com.brivatro.retailer.ui.fragment.FragmentHelper

suspend fun InsuranceListViewModel.getBannerBody(request: HashMap<String, String>) {
    mutableBannerRequest.value = true
    val value = repository.getBanner(request)
    FragmentHelper.postResult(value, _mutableBannerResult)
    mutableBannerRequest.value = false
}
