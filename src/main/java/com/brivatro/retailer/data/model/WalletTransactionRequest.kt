/*
 * Pairs nullable user and device identifiers for a wallet transaction request.
 */
package com.brivatro.retailer.data.model

data class WalletTransactionRequest(
    val userId: String?,
    val deviceId: String?
)
