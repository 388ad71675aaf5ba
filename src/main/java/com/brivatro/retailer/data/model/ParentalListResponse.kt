/*
 * Wraps a list of Parental records together with an integer code, a message, a boolean status and
 * three paging counts.
 */
package com.brivatro.retailer.data.model

data class ParentalListResponse(
    val code: Int,
    val current_page: Int,
    val `data`: List<Parental>,
    val message: String,
    val per_page: Int,
    val status: Boolean,
    val total_items: Int
)
