package com.brivatro.retailer.data.model

/** The home screen's device counts, each a numeric String. */
data class UserStaticCount(
    val counttotal: String?,
    val countactive: String?,
    val countInactive: String?,
    val countInitiate: String?,
    val countLock: String?,
    val countUnlock: String?,
    val countUninstalled: String?,
    val countInstalled: String?
)
