/*
 * The e-NACH mandate history; unlike most replies here, its status and list are declared non-null.
 */
package com.brivatro.retailer.data.model

data class MandateListResponse(
    val status: Boolean,
    val data: List<Mandate>
)
