/*
 * Fetches the profile for the given string request, with mutableHomeStatus true meanwhile.
 */
package com.brivatro.retailer.viewmodel

suspend fun HomeViewModel.profileViewBody(request: String) {
    mutableHomeStatus.value = true
    val value = repository.profile(request)
    mutableProfileResult.value = value
    mutableHomeStatus.value = false
}
