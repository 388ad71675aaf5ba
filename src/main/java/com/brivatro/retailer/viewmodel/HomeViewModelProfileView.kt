package com.brivatro.retailer.viewmodel

import com.brivatro.retailer.ui.fragment.GeneralUtils

/**
 * The String request goes straight to the repository without being wrapped.
 */
suspend fun HomeViewModel.profileViewBody(request: String) {
    mutableHomeStatus.value = true
    val value = repository.profile(request)
    GeneralUtils.postResult(value, mutableProfileResult)
    mutableHomeStatus.value = false
}
