package com.brivatro.retailer.data.model

/** An EMI plan to add to, or update on, a device; enableOfflineLock is "1"/"2" or the stored flag. */
data class AddEmiRequest(
    val loanNumber: String?,
    val customerEmiDetailsId: String? = null,
    val bankId: Int?,
    val customerAdhaar: String?,
    val customerEMIAmount: String?,
    val customerEMIDueDate: String?,
    val customerEMIDuration: String?,
    val customerFinanceBank: String?,
    val customerFinanceType: String?,
    val customerMobileDownPayment: String?,
    val customerMobileInterestRate: String?,
    val customerMobileModel: String?,
    val customerMobileRestAmount: String?,
    val customerMobileTotalAmount: String?,
    val customerPan: String?,
    val customerPincode: String?,
    val customerTotalEMIAmount: String?,
    val deviceId: Long,
    val otherCharges: String?,
    val brand: String?,
    val enableOfflineLock: Any?,
    val otherBankName: String?,
    val isMDv: String?
)
