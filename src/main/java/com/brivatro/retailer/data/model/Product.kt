package com.brivatro.retailer.data.model

/** One entry of ProductResponse.data, as ProductAdapter shows it. */
data class Product(
    val name: String?,
    val price: String?
)
