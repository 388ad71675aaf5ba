/*
 * Immutable value holding one bank key string, compared by value.
 */
package com.brivatro.retailer.data.model

data class FinanceBank(
    val key: String
)
