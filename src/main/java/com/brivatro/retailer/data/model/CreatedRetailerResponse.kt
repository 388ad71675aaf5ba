/*
 * Reply to creating a retailer: only an optional message.
 */
package com.brivatro.retailer.data.model

data class CreatedRetailerResponse(
    val message: String?
)
