/*
 * Holds a status reply whose e-NACH, KYC, message and data fields may all be null.
 */
package com.brivatro.retailer.data.model

data class RetailerEnachStatusResponse(
    val code: Int,
    val enachCreation: Boolean?,
    val enachStatus: Boolean?,
    val kycApproveStatus: String?,
    val message: String? = null,
    val data: List<Any>? = null,
    val status: Boolean
)
