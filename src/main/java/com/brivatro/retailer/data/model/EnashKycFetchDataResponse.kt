/*
 * The reply to fetching saved e-NACH KYC data; both of its fields may be null.
 */
package com.brivatro.retailer.data.model

data class EnashKycFetchDataResponse(
    val status: Boolean?,
    val data: EnachKycData?
)
