/*
 * Wraps remote calls for identity checks, email OTP and e-NACH KYC records so that every outcome
 * comes back as a Kotlin Result instead of a thrown exception. Each suspend method makes one call
 * on one of three injected services and unwraps a successful body. On failure, it turns an error
 * body into a message through one of two extension helpers and maps network exceptions to fixed
 * texts. No state is kept between calls, and this class imposes no order on them. Callers get
 * failures as exceptions whose message holds the text to show.
 */
package com.brivatro.retailer.data.repository

import com.brivatro.retailer.data.model.AadharOtpSendOtpResponse
import com.brivatro.retailer.data.model.AadharVerificationResponse
import com.brivatro.retailer.data.model.CreateEnachOnboardingResponse
import com.brivatro.retailer.data.model.EnachBusinessTypeListResponse
import com.brivatro.retailer.data.model.EnashKycFetchDataResponse
import com.brivatro.retailer.data.model.GstVerificationResponse
import com.brivatro.retailer.data.model.MandateViewResponse
import com.brivatro.retailer.data.model.PanVerificationResponse
import com.brivatro.retailer.data.model.PrimaryDetails
import com.brivatro.retailer.utils.toErrorMessage
import com.brivatro.retailer.utils.toVerificationErrorMessage
import network.ApiService
import network.EmailOtpApiService
import network.VerificationApiService
import java.io.IOException
import java.net.SocketTimeoutException
import java.net.UnknownHostException

/**
 * The three services split the work: apiServiceV2 handles the Aadhaar, PAN and GST checks,
 * apiServiceV3 handles the email OTP pair, and apiService handles the e-NACH business types and
 * KYC records. Error bodies from the first two are read with toVerificationErrorMessage, and those
 * from apiService with toErrorMessage, so a new method should use the helper that matches its
 * service.
 */
class PersonalDetailsRepository(private val apiService: ApiService,private val apiServiceV2: VerificationApiService,private val apiServiceV3: EmailOtpApiService) {

    /**
     * The map is passed unchanged as the request payload; this class adds and checks no keys.
     */
    suspend fun sendAadhaarVerificationOtpRequest(map: HashMap<String, String>): Result<AadharOtpSendOtpResponse> {
        return try {
            val response = apiServiceV2.sendAadhaarOTP(map)
            // isSuccessful is true only for HTTP 2xx codes; any other code, such as 400 or 500,
            // goes to the error branch, where the error body is turned into the failure message.
            if (response.isSuccessful) {
                // A 2xx reply can still have a null body, for example a 204, so that case becomes
                // a failure with "No data received" rather than a success holding nothing.
                response.body()?.let {
                    Result.success(it)
                } ?: Result.failure(Exception("No data received"))
            } else {
                Result.failure(Exception(response.errorBody().toVerificationErrorMessage()))
            }
        } catch (e: UnknownHostException) {
            Result.failure(Exception("No Internet !!"))
        } catch (e: SocketTimeoutException) {
            Result.failure(Exception("Request timed out"))
        } catch (e: IOException) {
            Result.failure(Exception("No Internet !!"))
        }  catch (e: Exception) {
            Result.failure(Exception(e.message ?: "Unknown error"))
        }
    }

    /**
     * Goes through apiServiceV3 but returns the same response type as the Aadhaar OTP call, so
     * both OTP replies share one model.
     */
    suspend fun sendEmailVerificationOtpRequest(map: HashMap<String, String>): Result<AadharOtpSendOtpResponse> {
        return try {
            val response = apiServiceV3.generateEmailOtp(map)
            if (response.isSuccessful) {
                response.body()?.let {
                    Result.success(it)
                } ?: Result.failure(Exception("No data received"))
            } else {
                Result.failure(Exception(response.errorBody().toVerificationErrorMessage()))
            }
        } catch (e: UnknownHostException) {
            Result.failure(Exception("No Internet !!"))
        } catch (e: SocketTimeoutException) {
            Result.failure(Exception("Request timed out"))
        } catch (e: IOException) {
            Result.failure(Exception("No Internet !!"))
        }  catch (e: Exception) {
            Result.failure(Exception(e.message ?: "Unknown error"))
        }
    }

    /**
     * Second step after sendEmailVerificationOtpRequest; the params carry whatever the OTP check
     * needs, and the reply arrives in the same response type as the send step.
     */
    suspend fun emailVerificationRequest(params : HashMap<String, String>): Result<AadharOtpSendOtpResponse> {
        return try {
            val response = apiServiceV3.verifyMailOtp(params)
            if (response.isSuccessful) {
                response.body()?.let {
                    Result.success(it)
                } ?: Result.failure(Exception("No data received"))
            } else {
                Result.failure(Exception(response.errorBody().toVerificationErrorMessage()))
            }
        } catch (e: UnknownHostException) {
            Result.failure(Exception("No Internet !!"))
        } catch (e: SocketTimeoutException) {
            Result.failure(Exception("Request timed out"))
        } catch (e: IOException) {
            Result.failure(Exception("No Internet !!"))
        }  catch (e: Exception) {
            Result.failure(Exception(e.message ?: "Unknown error"))
        }
    }

    /**
     * Checks an Aadhaar OTP on apiServiceV2, and its errors go through the verification message
     * helper like the other identity checks.
     */
    suspend fun aadharVerificationRequest(params : HashMap<String, String>): Result<AadharVerificationResponse> {
        return try {
            val response = apiServiceV2.adharVerification(params)
            if (response.isSuccessful) {
                response.body()?.let {
                    Result.success(it)
                } ?: Result.failure(Exception("No data received"))
            } else {
                Result.failure(Exception(response.errorBody().toVerificationErrorMessage()))
            }
        } catch (e: UnknownHostException) {
            Result.failure(Exception("No Internet !!"))
        } catch (e: SocketTimeoutException) {
            Result.failure(Exception("Request timed out"))
        } catch (e: IOException) {
            Result.failure(Exception("No Internet !!"))
        }  catch (e: Exception) {
            Result.failure(Exception(e.message ?: "Unknown error"))
        }
    }

    /**
     * Same flow as the Aadhaar check, with a PanVerificationResponse on success.
     */
    suspend fun panVerificationRequest(params : HashMap<String, String>): Result<PanVerificationResponse> {
        return try {
            val response = apiServiceV2.verifyPAN(params)
            if (response.isSuccessful) {
                response.body()?.let {
                    Result.success(it)
                } ?: Result.failure(Exception("No data received"))
            } else {
                Result.failure(Exception(response.errorBody().toVerificationErrorMessage()))
            }
        } catch (e: UnknownHostException) {
            Result.failure(Exception("No Internet !!"))
        } catch (e: SocketTimeoutException) {
            Result.failure(Exception("Request timed out"))
        } catch (e: IOException) {
            Result.failure(Exception("No Internet !!"))
        }  catch (e: Exception) {
            Result.failure(Exception(e.message ?: "Unknown error"))
        }
    }

    /**
     * Same flow for GST numbers, with a GstVerificationResponse on success.
     */
    suspend fun gstVerificationRequest(params : HashMap<String, String>): Result<GstVerificationResponse> {
        return try {
            val response = apiServiceV2.verifyGSTIN(params)
            if (response.isSuccessful) {
                response.body()?.let {
                    Result.success(it)
                } ?: Result.failure(Exception("No data received"))
            } else {
                Result.failure(Exception(response.errorBody().toVerificationErrorMessage()))
            }
        } catch (e: UnknownHostException) {
            Result.failure(Exception("No Internet !!"))
        } catch (e: SocketTimeoutException) {
            Result.failure(Exception("Request timed out"))
        } catch (e: IOException) {
            Result.failure(Exception("No Internet !!"))
        }  catch (e: Exception) {
            Result.failure(Exception(e.message ?: "Unknown error"))
        }
    }
    /**
     * Takes no input and reads from apiService, so error bodies here are turned into text by
     * toErrorMessage instead of the verification helper.
     */
    suspend fun enachBusinessTypeList(): Result<EnachBusinessTypeListResponse> {
        return try {
            val response = apiService.getEnachBusinessTypeList()
            if (response.isSuccessful) {
                response.body()?.let {
                    Result.success(it)
                } ?: Result.failure(Exception("No data received"))
            } else {
                Result.failure(Exception(response.errorBody().toErrorMessage()))
            }
        } catch (e: UnknownHostException) {
            Result.failure(Exception("No Internet !!"))
        } catch (e: SocketTimeoutException) {
            Result.failure(Exception("Request timed out"))
        } catch (e: IOException) {
            Result.failure(Exception("No Internet !!"))
        }  catch (e: Exception) {
            Result.failure(Exception(e.message ?: "Unknown error"))
        }
    }

    /**
     * kycId is handed to retailerKYCView as given; an empty or unknown id is left for the server
     * to reject, and its error body then becomes the failure message.
     */
    suspend fun fetchEnachData(kycId: String): Result<EnashKycFetchDataResponse> {
        return try {
            val response = apiService.retailerKYCView(kycId)
            if (response.isSuccessful) {
                response.body()?.let {
                    Result.success(it)
                } ?: Result.failure(Exception("No data received"))
            } else {
                Result.failure(Exception(response.errorBody().toErrorMessage()))
            }
        } catch (e: UnknownHostException) {
            Result.failure(Exception("No Internet !!"))
        } catch (e: SocketTimeoutException) {
            Result.failure(Exception("Request timed out"))
        } catch (e: IOException) {
            Result.failure(Exception("No Internet !!"))
        }  catch (e: Exception) {
            Result.failure(Exception(e.message ?: "Unknown error"))
        }
    }
    /**
     * Create and update share the PrimaryDetails payload and the CreateEnachOnboardingResponse
     * type, and only the service method differs, so the caller decides which of the two applies.
     */
    suspend fun addEnachData(primaryDetails: PrimaryDetails): Result<CreateEnachOnboardingResponse> {
        return try {
            val response = apiService.createRetailerEnachKyc(primaryDetails)
            if (response.isSuccessful) {
                response.body()?.let {
                    Result.success(it)
                } ?: Result.failure(Exception("No data received"))
            } else {
                Result.failure(Exception(response.errorBody().toErrorMessage()))
            }
        } catch (e: UnknownHostException) {
            Result.failure(Exception("No Internet !!"))
        } catch (e: SocketTimeoutException) {
            Result.failure(Exception("Request timed out"))
        } catch (e: IOException) {
            Result.failure(Exception("No Internet !!"))
        }  catch (e: Exception) {
            Result.failure(Exception(e.message ?: "Unknown error"))
        }
    }
    /**
     * Identical handling to addEnachData except that the call goes to updateRetailerEnachKyc.
     */
    suspend fun updateEnachData(primaryDetails: PrimaryDetails): Result<CreateEnachOnboardingResponse> {
        return try {
            val response = apiService.updateRetailerEnachKyc(primaryDetails)
            if (response.isSuccessful) {
                response.body()?.let {
                    Result.success(it)
                } ?: Result.failure(Exception("No data received"))
            } else {
                Result.failure(Exception(response.errorBody().toErrorMessage()))
            }
        } catch (e: UnknownHostException) {
            Result.failure(Exception("No Internet !!"))
        } catch (e: SocketTimeoutException) {
            Result.failure(Exception("Request timed out"))
        } catch (e: IOException) {
            Result.failure(Exception("No Internet !!"))
        }  catch (e: Exception) {
            Result.failure(Exception(e.message ?: "Unknown error"))
        }
    }

    /**
     * Values in params may be null and are passed on as they are; how a null is sent depends on
     * the service's converter. The reply is read as a MandateViewResponse, unlike the create and
     * update calls.
     */
    suspend fun updateVerificationData(params : Map<String, String?>): Result<MandateViewResponse> {
        return try {
            val response = apiService.retailerEnachKycUpdate(params)
            if (response.isSuccessful) {
                response.body()?.let {
                    Result.success(it)
                } ?: Result.failure(Exception("No data received"))
            } else {
                Result.failure(Exception(response.errorBody().toErrorMessage()))
            }
        } catch (e: UnknownHostException) {
            Result.failure(Exception("No Internet !!"))
        } catch (e: SocketTimeoutException) {
            Result.failure(Exception("Request timed out"))
        } catch (e: IOException) {
            Result.failure(Exception("No Internet !!"))
        }  catch (e: Exception) {
            Result.failure(Exception(e.message ?: "Unknown error"))
        }
    }
}
