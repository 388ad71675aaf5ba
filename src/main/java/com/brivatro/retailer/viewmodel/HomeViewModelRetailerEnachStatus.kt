package com.brivatro.retailer.viewmodel

import com.brivatro.retailer.ui.fragment.GeneralUtils

/**
 * Like the wallet balance load, this sets no loading flag.
 */
suspend fun HomeViewModel.retailerEnachStatusBody(request: String) {
    val value = repository.enachStatus(request)
    GeneralUtils.postResult(value, mutableEnachStatusResult)
}
