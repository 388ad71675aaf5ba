/*
 * Each method sends one request through apiResult, so screens get a Result. The anti-theft,
 * parental and diagnostics registrations each build a form map that renames their arguments to the
 * server's field names. The full device registration and its update share one multipart endpoint
 * method and differ only in the path and in whether a brand is sent.
 */
package com.brivatro.retailer.data.repository

import network.ApiService
import okhttp3.MultipartBody
import okhttp3.RequestBody

/** Device registration: the eligibility check, the registrations and the pickers' lists. */
class DeviceRepository(private val apiService: ApiService) {
    suspend fun checkEligibility(body: Map<String, String>?) = apiResult { apiService.checkEligibility(body) }

    /**
     * The map sends total_key, device_name, mobile_number, email, customer_name, keyType and
     * countryCode; keyId and countryCode are passed through even when null.
     */
    suspend fun addAntiTheftDevice(
        totalKey: String, deviceName: String, phone: String, email: String, name: String, keyId: String?, countryCode: String?
    ) = apiResult {
        apiService.addAntiTheftDevice(mapOf("total_key" to totalKey, "device_name" to deviceName, "mobile_number" to phone,
            "email" to email, "customer_name" to name, "keyType" to keyId, "countryCode" to countryCode))
    }

    /**
     * The url selects the parental endpoint and is passed as given; this body has no email field,
     * unlike the anti-theft one.
     */
    suspend fun addParentalDevice(url: String?, phone: String, name: String, keyId: String?, totalKey: String, countryCode: String?) =
        apiResult {
            apiService.addParentalDevice(url, mapOf("mobile_number" to phone, "customer_name" to name, "keyType" to keyId,
                "total_key" to totalKey, "countryCode" to countryCode))
        }

    /**
     * The diagnostics body uses its own field names (imei_no1, phoneNumber, userEmail, userName),
     * and imei2 may be null.
     */
    suspend fun addDiagnosticDevice(imei1: String, imei2: String?, phone: String, email: String, name: String, keyId: String?) =
        apiResult {
            apiService.addDiagnosticDevice(mapOf("imei_no1" to imei1, "imei_no2" to imei2, "phoneNumber" to phone,
                "userEmail" to email, "userName" to name, "keyType" to keyId))
        }

    suspend fun viewSetting() = apiResult { apiService.viewSetting() }
    suspend fun getCountryCode() = apiResult { apiService.getCountry() }
    suspend fun getBrandList() = apiResult { apiService.brandList() }

    suspend fun addDeviceMultipart(
        brandId: RequestBody?, serialNumber: RequestBody?, imeiNo1: RequestBody?, imeiNo2: RequestBody?,
        phoneNumber: RequestBody?, userEmail: RequestBody?, userName: RequestBody?, enrollmentType: RequestBody?,
        deviceId: RequestBody?, accountId: RequestBody?, deviceStatus: RequestBody?, userId: RequestBody?,
        keyType: RequestBody?, guarantorName: RequestBody?, guarantorNumber: RequestBody?,
        customerSelfi: MultipartBody.Part?, customerSignature: MultipartBody.Part?
    ) = apiResult {
        // The parts go in the order deviceMultipart declares them; swapping two RequestBody
        // arguments would still compile but would send the values under the wrong field names.
        apiService.deviceMultipart("api/addDevice", brandId, serialNumber, imeiNo1, imeiNo2, phoneNumber, userEmail, userName,
            enrollmentType, deviceId, accountId, deviceStatus, userId, keyType, guarantorName, guarantorNumber, customerSelfi, customerSignature)
    }

    suspend fun updateDeviceMultipart(
        serialNumber: RequestBody?, imeiNo1: RequestBody?, imeiNo2: RequestBody?, phoneNumber: RequestBody?,
        userEmail: RequestBody?, userName: RequestBody?, enrollmentType: RequestBody?, deviceId: RequestBody?,
        accountId: RequestBody?, deviceStatus: RequestBody?, userId: RequestBody?, keyType: RequestBody?,
        guarantorName: RequestBody?, guarantorNumber: RequestBody?,
        customerSelfi: MultipartBody.Part?, customerSignature: MultipartBody.Part?
    ) = apiResult {
        // An update sends no brand: the brand slot is null, and the remaining arguments match the
        // add call in order.
        apiService.deviceMultipart("api/updateDevice", null, serialNumber, imeiNo1, imeiNo2, phoneNumber, userEmail, userName,
            enrollmentType, deviceId, accountId, deviceStatus, userId, keyType, guarantorName, guarantorNumber, customerSelfi, customerSignature)
    }
}
