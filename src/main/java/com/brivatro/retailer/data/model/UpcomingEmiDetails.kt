/*
 * The upcoming EMIs, each carried as a Transaction row.
 */
package com.brivatro.retailer.data.model

data class UpcomingEmiDetails(
    val status: Boolean,
    val data: List<Transaction>
)
