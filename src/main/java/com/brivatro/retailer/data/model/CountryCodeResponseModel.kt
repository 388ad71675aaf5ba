package com.brivatro.retailer.data.model

data class CountryCodeResponseModel(
    val status: Boolean,
    val data: ArrayList<CountryCode>
)
