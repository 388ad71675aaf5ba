package com.brivatro.retailer.data.model

/** A place a device reported, with when. */
data class LocationItem(val address: String?, val date: String?)
