/*
 * Holds the saved e-NACH KYC personal details, which may be absent.
 */
package com.brivatro.retailer.data.model

data class EnachKycData(
    val personalDetails: EnachKycPersonalDetails?
)
