package com.brivatro.retailer.data.model

/*
 * The result types that RegisterDeviceViewModel publishes. Each is implemented by the reply that
 * the registration screen's API call returns, which the screen's callbacks read.
 */

/** The settings reply; SettingResponse is one. */
interface SettingResult

/** The country-code list; CountryCodeResponseModel is one. */
interface CountryCodeResult

/** The brand list; BrandListRespone is one. */
interface BrandListResult

/** The eligibility check of a device; ElegibilityCheckResponse is one. */
interface CheckEligibilityModel

/** The reply to a parental, anti-theft or diagnostics registration; LoginResponse is one. */
interface AddParentalDeviceModel
