/*
 * Fetches the sale summary and stores it before mutableHomeStatus returns to false, so the data is
 * set before the busy flag clears.
 */
package com.brivatro.retailer.viewmodel

import com.brivatro.retailer.data.model.WalletTransactionRequest

suspend fun HomeViewModel.getUserSaleSummeryBody(request: WalletTransactionRequest) {
    mutableHomeStatus.value = true
    val value = repository.userSaleSummary(request)
    mutableUserSaleSummery.value = value
    mutableHomeStatus.value = false
}
