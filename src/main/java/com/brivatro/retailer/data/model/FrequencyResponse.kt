/*
 * Carries a list of FrequencyItem values alongside a code and status.
 */
package com.brivatro.retailer.data.model

data class FrequencyResponse(
    val code: Int,
    val status: Boolean,
    val data: List<FrequencyItem>
)
