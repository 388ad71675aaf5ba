/*
 * Wraps the home profile with a status and a message to show.
 */
package com.brivatro.retailer.data.model

data class HomeProfileResponse(
    val status: Boolean?,
    val message: String?,
    val data: HomeProfile?
)
