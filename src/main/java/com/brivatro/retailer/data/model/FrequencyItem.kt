/*
 * Immutable value pairing a frequency key with its description and day text.
 */
package com.brivatro.retailer.data.model

data class FrequencyItem(
    val key: String,
    val description: String,
    val day: String
)
