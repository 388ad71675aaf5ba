/*
 * Wraps the home screen's device counts with a status and a message.
 */
package com.brivatro.retailer.data.model

data class UserStaticCountResponse(
    val status: Boolean?,
    val message: String?,
    val data: UserStaticCount?
)
