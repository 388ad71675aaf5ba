/*
 * Carries a retailer's name, email and phone with the creator and new-retailer IDs.
 */
package com.brivatro.retailer.data.model

data class RetailData(
    val createdBy: Int,
    val email: String,
    val fullName: String,
    val newRetailerId: Int,
    val phoneNumber:String
)
