/*
 * Fetches the Enach status for the given string and stores it without touching mutableHomeStatus.
 */
package com.brivatro.retailer.viewmodel

suspend fun HomeViewModel.retailerEnachStatusBody(request: String) {
    val value = repository.enachStatus(request)
    mutableEnachStatusResult.value = value
}
