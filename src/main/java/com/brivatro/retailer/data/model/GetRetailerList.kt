/*
 * Immutable single-field value carrying a userTypeId string, compared by value.
 */
package com.brivatro.retailer.data.model

data class GetRetailerList(
    val userTypeId: String
)
