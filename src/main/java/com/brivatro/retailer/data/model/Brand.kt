/*
 * A brand row: id and name, both nullable strings.
 */
package com.brivatro.retailer.data.model

data class Brand(
    val brand_id: String?,
    val brand_name: String?
)
