/*
 * Fetches all wallet balances and stores them; no busy flag is toggled.
 */
package com.brivatro.retailer.viewmodel

suspend fun HomeViewModel.allWalletBalanceBody(request: HashMap<String, String>) {
    val value = repository.allWalletBalance(request)
    mutableAllWalletBalance.value = value
}
