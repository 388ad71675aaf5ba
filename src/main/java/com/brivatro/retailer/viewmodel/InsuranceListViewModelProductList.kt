/*
 * Fetches the product list, reusing mutableBannerRequest as its busy flag, so banner and product
 * loads share one flag.
 */
package com.brivatro.retailer.viewmodel

import com.brivatro.retailer.ui.fragment.FragmentHelper

suspend fun InsuranceListViewModel.productListBody() {
    mutableBannerRequest.value = true
    val value = repository.getProductList()
    FragmentHelper.postResult(value, _mutableProductListResult)
    mutableBannerRequest.value = false
}
