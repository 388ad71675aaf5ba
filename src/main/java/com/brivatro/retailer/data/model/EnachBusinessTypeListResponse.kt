/*
 * The list of e-NACH business types; both the status and the list may be null.
 */
package com.brivatro.retailer.data.model

data class EnachBusinessTypeListResponse(
    val status: Boolean?,
    val data: List<EnachBusinessType>?
)
