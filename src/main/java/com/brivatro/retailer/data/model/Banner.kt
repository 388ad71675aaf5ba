package com.brivatro.retailer.data.model

/** One slide of a banner slider: its image and the page it links to. */
data class Banner(
    val id: Int?,
    val image: String?,
    val link: String?
)
