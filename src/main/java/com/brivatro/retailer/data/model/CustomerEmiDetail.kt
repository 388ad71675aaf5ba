package com.brivatro.retailer.data.model

import java.io.Serializable

/** A device's loan terms as registered with its EMIs. */
data class CustomerEmiDetail(
    val customeremiId: String?,
    val brand: String?,
    val customer_adhaar_no: String?,
    val customer_pan_no: String?,
    val customer_pincode: String?,
    val customer_mobile_model: String?,
    val customer_mobile_total_amount: String?,
    val customer_mobile_down_payment: String?,
    val customer_mobile_rest_amount: String?,
    val customer_mobile_interest_rate: String?,
    val customer_emi_amount: String?,
    val customer_emi_duration: Int?,
    val customer_emi_due_date: String?,
    val customer_total_emi_amount: String?,
    val customer_finance_type: String?,
    val customer_other_finance_type: String?,
    val customer_finance_bank: String?,
    val customer_finance_bank_id: Int?,
    val loan_number: String?,
    val otherCharges: String?,
    val isAutoOfflineLock: Boolean?,
    // The customer's KYC images (file names), as KycFragment uploads them.
    val customer_selfi: String? = null,
    val customer_adhaar_front: String? = null,
    val customer_adhaar_back: String? = null,
    val customer_pan_front: String? = null,
    val customer_pan_back: String? = null,
    val customer_bank_passbook_image: String? = null
) : Serializable
