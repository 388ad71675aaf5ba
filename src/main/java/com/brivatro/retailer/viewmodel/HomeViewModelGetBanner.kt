/*
 * Fetches banners into mutableBannerResult, with mutableHomeStatus true only during the fetch.
 */
package com.brivatro.retailer.viewmodel

suspend fun HomeViewModel.getBannerBody(request: HashMap<String, String>) {
    mutableHomeStatus.value = true
    val value = repository.banner(request)
    mutableBannerResult.value = value
    mutableHomeStatus.value = false
}
