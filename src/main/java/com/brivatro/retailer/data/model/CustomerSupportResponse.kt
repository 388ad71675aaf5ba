/*
 * Wraps the support desk's contact entries; the list and each entry may be null.
 */
package com.brivatro.retailer.data.model

data class CustomerSupportResponse(
    val status: String?,
    val data: List<CustomerSupport?>?,
    val message: String? = null
)
