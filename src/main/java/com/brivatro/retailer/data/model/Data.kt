/*
 * Holds one user account record as immutable properties. Because it is a data class, equality,
 * hashCode, copy and toString are generated from every constructor property.
 */
package com.brivatro.retailer.data.model

/**
 * No property is nullable, so every argument must be non-null. updated_at is typed Any, so callers
 * must check its runtime type before use.
 */
data class Data(
    val address: String,
    val city: String,
    val cnfId: Int,
    val company_name: String,
    val country: String,
    val created_at: String,
    val deviceId: String,
    val distributorId: Int,
    val fosId: Int,
    val fullName: String,
    val gstn_number: String,
    val newDevice: String,
    val oldDevice: String,
    val parentId: Int,
    val password: String,
    val phoneNumber: String,
    val retailer_mpin: String,
    val state: String,
    val status: Int,
    val superDistributorId: Int,
    val tPin: String,
    val updated_at: Any,
    val userEmail: String,
    val userId: Int,
    val userName: String,
    val userTypeId: Int,
    val enach: String,
    val rootOneEnable: String,
    val rootTwoEnable: String
)
