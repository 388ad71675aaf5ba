package com.brivatro.retailer.data.model

/** The retailer's e-NACH KYC form; the *Details fields hold the verification replies as JSON. */
data class PrimaryDetails(
    val userId: String?,
    val name: String?,
    val phoneNumber: String?,
    val altPhoneNumber: String?,
    val email: String?,
    val firmName: String?,
    val businessType: String?,
    val firmAddress: String?,
    val city: String?,
    val state: String?,
    val pincode: String?,
    val panNumber: String?,
    val aadhaarNumber: String?,
    val accountNumber: String?,
    val ifscNumber: String?,
    val gstNumber: String?,
    val panVerified: String?,
    val adhaarVerified: String?,
    val gstVerified: String?,
    val emailVerified: String?,
    val adhaarDetails: String?,
    val panDetails: String?,
    val gstDetails: String?
)
