package com.brivatro.retailer.data.model

/** The finance banks offered for LokSiz (key type "4") devices. */
data class LokSizBankResponse(
    val status: Boolean,
    val data: List<Bank>
) {
    data class Bank(val bank_name: String, val bank_id: Int)
}
