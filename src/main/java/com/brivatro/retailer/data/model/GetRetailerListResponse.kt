/*
 * Holds one page of RetailerListResponseData with page number, page size, counts, an integer
 * balance total and status.
 */
package com.brivatro.retailer.data.model

data class GetRetailerListResponse(
    val code: Int,
    val current_page: Int,
    val data: List<RetailerListResponseData>,
    val per_page: Int,
    val status: Boolean,
    val total_available_balance: Int,
    val total_count: Int,
    val total_items: Int
)
