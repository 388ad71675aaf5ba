package com.brivatro.retailer.data.model

/** The saved e-NACH KYC form, as the server names its fields. */
data class EnachKycPersonalDetails(
    val name: String?,
    val email: String?,
    val firm_name: String?,
    val firm_address: String?,
    val city: String?,
    val state: String?,
    val pincode: String?,
    val aadhaar_no: String?,
    val account_no: String?,
    val ifsc_code: String?,
    val gst_no: String?,
    val pan_no: String?,
    val business_type: String?
)
