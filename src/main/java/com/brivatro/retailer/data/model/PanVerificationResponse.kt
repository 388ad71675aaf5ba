/*
 * Carries a mixed result: cardData is typed Any? and may hold any object or null, while data must
 * be a CardData or null. Error, status and most text fields can't be null, but statusCode can.
 */
package com.brivatro.retailer.data.model

data class PanVerificationResponse(
    val cardData: Any?,
    val error: Int,
    val msg: String,
    val optransid: String,
    val orderid: String,
    val partnerreqid: String,
    val status: Int,
    val user_var1: String,
    val user_var2: String,
    val statusCode: Int?,
    val data: CardData?,
    val user_var3: String
)
