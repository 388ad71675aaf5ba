/*
 * The GST check's result: the document verification, the legal business name and the principal
 * address.
 */
package com.brivatro.retailer.data.model

data class GstData(
    val document_verification: String?,
    val legal_name_of_business: String?,
    val principal_place_address: String?
)
