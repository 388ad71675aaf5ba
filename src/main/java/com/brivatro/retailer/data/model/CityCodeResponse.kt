package com.brivatro.retailer.data.model

/** The cities of one state. */
data class CityCodeResponse(
    val data: List<CityItem>?
)

data class CityItem(
    val CITY_NAME: String?
)
