package com.brivatro.retailer.data.model

/** The countries offered by the retailer form; COUNTRY_CODE keys the state lookup. */
data class CountryCodeResponse(
    val data: List<CountryItem>?
)

data class CountryItem(
    val COUNTRY_CODE: String,
    val COUNTRY_NAME: String?
)
