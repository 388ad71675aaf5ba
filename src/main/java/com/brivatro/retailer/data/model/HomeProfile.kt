package com.brivatro.retailer.data.model

/** The retailer's home-screen profile: what to show, the switches ("true"/"false") and notices. */
data class HomeProfile(
    val addtv: String?,
    val lockDisabled: Boolean?,
    val username: String?,
    val mappinglist: String?,
    val report: String?,
    val TransferBalance: String?,
    val Retailerwallet: String?,
    val mobile: String?,
    val email: String?,
    val state: String?,
    val cityname: String?,
    val message: String?,
    val inactivemsg: String?,
    val mpin: String?,
    val retailerform: String?,
    val setup_required: Boolean?,
    val self_update: Boolean,
    val wallpapperarray: List<Device>?
)
