package com.brivatro.retailer.data.model

/**
 * The retailer form's country, state and city lookups answer in the shape its pickers (RetailerFormCallbacks) read:
 * CountryCode rows whose id keys the next lookup. The form's own observers name a row's fields after the lookup.
 */
typealias CountryCodeResponse = CountryCodeResponseModel
typealias StateCodeResponse = CountryCodeResponseModel
typealias CityCodeResponse = CountryCodeResponseModel

val CountryCode.COUNTRY_CODE: String get() = id.orEmpty()
val CountryCode.COUNTRY_NAME: String? get() = name
val CountryCode.STATE_CODE: String get() = id.orEmpty()
val CountryCode.STATE_NAME: String? get() = name
val CountryCode.CITY_NAME: String? get() = name
