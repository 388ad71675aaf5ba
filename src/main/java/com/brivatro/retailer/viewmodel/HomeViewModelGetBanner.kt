package com.brivatro.retailer.viewmodel

import com.brivatro.retailer.ui.fragment.GeneralUtils

/**
 * Uses the same status flag as the device, profile and summary loads.
 */
suspend fun HomeViewModel.getBannerBody(request: HashMap<String, String>) {
    mutableHomeStatus.value = true
    val value = repository.banner(request)
    GeneralUtils.postResult(value, mutableBannerResult)
    mutableHomeStatus.value = false
}
