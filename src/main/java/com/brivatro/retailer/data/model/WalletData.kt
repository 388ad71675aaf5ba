/*
 * Groups a wallet payload into one optional WalletDetails per product key, plus a closing balance
 * kept as a string.
 */
package com.brivatro.retailer.data.model

import com.google.gson.annotations.SerializedName

data class WalletData(
    val rootone: WalletDetails? = null,
    val roottwo: WalletDetails? = null,
    val iphone: WalletDetails? = null,
    val enach: WalletDetails? = null,
    val lite: WalletDetails? = null,
    @SerializedName("GoogleTV") val googleTV: WalletDetails? = null,
    val rootFive: WalletDetails? = null,
    val rootSix: WalletDetails? = null,
    val antitheft: WalletDetails? = null,
    @SerializedName("Parentalpro") val parentalpro: WalletDetails? = null,
    val closingBalance: String? = null,
    val rootNine: WalletDetails? = null
)
