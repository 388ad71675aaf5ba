/*
 * Fetches the user's static count with the same request type as the sale summary, setting
 * mutableHomeStatus true around the call.
 */
package com.brivatro.retailer.viewmodel

import com.brivatro.retailer.data.model.WalletTransactionRequest

suspend fun HomeViewModel.getUserStaticCountBody(request: WalletTransactionRequest) {
    mutableHomeStatus.value = true
    val value = repository.userStaticCount(request)
    mutableUserStaticCount.value = value
    mutableHomeStatus.value = false
}
