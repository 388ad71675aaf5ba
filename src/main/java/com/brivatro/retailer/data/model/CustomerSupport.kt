package com.brivatro.retailer.data.model

/** The support desk's contacts and the installation guides. */
data class CustomerSupport(
    val supportNumber: String?,
    val email_support: String?,
    val installationYoutubeOldLink: String?,
    val installationYoutubeNewLink: String?,
    val blackListedDevice: String?
)
