package com.brivatro.retailer.data.model

data class BannerResponse(
    val status: Boolean,
    val message: String?,
    val data: List<Banner>?
)
