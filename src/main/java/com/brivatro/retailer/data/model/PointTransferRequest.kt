package com.brivatro.retailer.data.model

/** A transfer of points from one of the retailer's wallets to another retailer. */
data class PointTransferRequest(
    val walletId: String?,
    val rate: String?,
    val tpin: String?,
    val amount: String?,
    val userId: String?,
    val toUserId: String?,
    val txnType: String?,
    val remark: String?
)
