package com.brivatro.retailer.viewmodel

import com.brivatro.retailer.ui.fragment.GeneralUtils

suspend fun InsuranceListViewModel.productListBody() {
    // Reuses the banner flag because there is no separate product-list loading state.
    mutableBannerRequest.value = true
    val value = repository.getProductList()
    GeneralUtils.postResult(value, mutableProductListResult)
    mutableBannerRequest.value = false
}
