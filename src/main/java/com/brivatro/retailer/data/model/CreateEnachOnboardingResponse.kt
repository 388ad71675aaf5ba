/*
 * Onboarding reply: a status flag and an optional message.
 */
package com.brivatro.retailer.data.model

data class CreateEnachOnboardingResponse(
    val status: Boolean,
    val message: String?
)
