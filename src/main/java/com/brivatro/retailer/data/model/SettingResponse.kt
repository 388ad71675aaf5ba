/*
 * The settings reply, a list of Setting entries, published as a SettingResult.
 */
package com.brivatro.retailer.data.model

data class SettingResponse(
    val status: String?,
    val data: List<Setting>
) : SettingResult
