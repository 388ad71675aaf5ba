/*
 * Wraps each login-related call on ApiService (country code lookup, OTP login, OTP resend, MPIN
 * setup, MPIN and password verification) in a Kotlin Result, so callers receive errors as returned
 * values and not as thrown exceptions. Each method builds or passes through a LoginRequest, awaits
 * the suspend API call, then maps the response the same way. A successful response with a body
 * becomes success. An empty body or an unsuccessful status becomes a failure with a message.
 * Network exceptions become fixed user-facing texts. The only state is the injected ApiService,
 * and this code requires no particular call order.
 */
package com.brivatro.retailer.data.repository

import helper.ViewUtils
import com.brivatro.retailer.data.model.CountryCodeResponseModel
import com.brivatro.retailer.data.model.LoginRequest
import com.brivatro.retailer.data.model.LoginResponse
import com.brivatro.retailer.data.model.OtpLoginResponse
import com.brivatro.retailer.utils.DialogUtils
import network.ApiService
import java.io.IOException
import java.net.SocketTimeoutException
import java.net.UnknownHostException

class LoginRepository(
    private val apiService:ApiService
) {
    /**
     * Sends no request body, so the only failure sources are the response mapping and the catch
     * chain that every method below repeats.
     */
    suspend fun getCountryCode():Result<CountryCodeResponseModel> {
        return try {
            val response = apiService.getCountry()
            if (response.isSuccessful) {
                // A successful status can still arrive without a body, for example an empty 204
                // reply. That case becomes failure "No data received" instead of a success holding
                // null.
                response.body()?.let { Result.success(it) }
                    ?: Result.failure(Exception("No data received"))
            } else {
                // The failure text is whatever DialogUtils extracts from the error body, so
                // server-side error messages reach the caller through the exception message.
                val errorMessage = DialogUtils.getErrorMessage(response.errorBody())
                Result.failure(Exception(errorMessage))
            }
        } catch (e: UnknownHostException) {
            ViewUtils.errorResult("No Internet !!")
        } catch (e: SocketTimeoutException) {
            ViewUtils.errorResult("Request timed out")
        } catch (e: IOException) {
            ViewUtils.errorResult("No Internet !!")
        } catch (e: Exception) {
            // Anything else, such as a parsing error, becomes a failure carrying its own message,
            // or "Unknown error" when that message is null.
            Result.failure(Exception(e.message ?: "Unknown error"))
        }
    }

    /**
     * All four arguments are nullable and go into the request unchanged. No null or blank check
     * happens here, so validation is left to callers or the server.
     */
    suspend fun otpLogin(mobile:String?,countryCode:String?,otp:String?,imei:String?):Result<OtpLoginResponse>{
        return try {
            // mpin is forced to null so this request carries only the OTP credentials.
            val loginRequest = LoginRequest(mobile = mobile, countryCode = countryCode, mpin = null, otp = otp,imei = imei)
            val response = apiService.otpLogin(loginRequest)
            if (response.isSuccessful) {
                response.body()?.let { Result.success(it) }
                    ?: Result.failure(Exception("No data received"))
            } else {
                val errorMessage = DialogUtils.getErrorMessage(response.errorBody())
                Result.failure(Exception(errorMessage))
            }
        } catch (e: UnknownHostException) {
            ViewUtils.errorResult("No Internet !!")
        } catch (e: SocketTimeoutException) {
            ViewUtils.errorResult("Request timed out")
        } catch (e: IOException) {
            ViewUtils.errorResult("No Internet !!")
        } catch (e: Exception) {
            Result.failure(Exception(e.message ?: "Unknown error"))
        }
    }

    /**
     * Only the mobile number is sent. Country code, OTP, MPIN and IMEI are all null, so the resend
     * request depends on that one field.
     */
    suspend fun resendOtp(mobile:String?):Result<LoginResponse>{
        return try {
            val loginRequest = LoginRequest(mobile = mobile, countryCode = null, mpin = null, otp = null, imei = null)
            val response = apiService.resendOTP(loginRequest)
            if (response.isSuccessful) {
                response.body()?.let { Result.success(it) }
                    ?: Result.failure(Exception("No data received"))
            } else {
                val errorMessage = DialogUtils.getErrorMessage(response.errorBody())
                Result.failure(Exception(errorMessage))
            }
        } catch (e: UnknownHostException) {
            ViewUtils.errorResult("No Internet !!")
        } catch (e: SocketTimeoutException) {
            ViewUtils.errorResult("Request timed out")
        } catch (e: IOException) {
            ViewUtils.errorResult("No Internet !!")
        } catch (e: Exception) {
            Result.failure(Exception(e.message ?: "Unknown error"))
        }
    }

    /**
     * This overload forwards the caller's header map to the API call together with a request
     * holding only the MPIN.
     */
    suspend fun setRetailerMpin(authHeaders: HashMap<String, String>, mPin:String?): Result<LoginResponse> {
        return try {
            val loginRequest = LoginRequest(mobile = null, countryCode = null, mpin = mPin, otp = null, imei = null)
            val response = apiService.setRetailerMpin(authHeaders,loginRequest)
            if (response.isSuccessful) {
                response.body()?.let { Result.success(it) }
                    ?: Result.failure(Exception("No data received"))
            } else {
                val errorMessage = DialogUtils.getErrorMessage(response.errorBody())
                Result.failure(Exception(errorMessage))
            }
        } catch (e: UnknownHostException) {
            ViewUtils.errorResult("No Internet !!")
        } catch (e: SocketTimeoutException) {
            ViewUtils.errorResult("Request timed out")
        } catch (e: IOException) {
            ViewUtils.errorResult("No Internet !!")
        } catch (e: Exception) {
            Result.failure(Exception(e.message ?: "Unknown error"))
        }
    }

    /**
     * Same MPIN-only request body as the overload above, but no header map is passed from here,
     * and ApiService's other setRetailerMpin signature is called.
     */
    suspend fun setRetailerMpin(mPin: String?): Result<LoginResponse> {
        return try {
            val loginRequest = LoginRequest(mobile = null, countryCode = null, mpin = mPin, otp = null, imei = null)
            val response = apiService.setRetailerMpin(loginRequest)
            if (response.isSuccessful) {
                response.body()?.let { Result.success(it) }
                    ?: Result.failure(Exception("No data received"))
            } else {
                val errorMessage = DialogUtils.getErrorMessage(response.errorBody())
                Result.failure(Exception(errorMessage))
            }
        } catch (e: UnknownHostException) {
            ViewUtils.errorResult("No Internet !!")
        } catch (e: SocketTimeoutException) {
            ViewUtils.errorResult("Request timed out")
        } catch (e: IOException) {
            ViewUtils.errorResult("No Internet !!")
        } catch (e: Exception) {
            Result.failure(Exception(e.message ?: "Unknown error"))
        }
    }

    /**
     * The caller builds the entire LoginRequest and headers, and this method neither checks nor
     * fills any field. It returns OtpLoginResponse, the same model as otpLogin, so OTP and MPIN
     * logins yield one result type.
     */
    suspend fun verifyMpin( headers: HashMap<String,String> ,loginRequest: LoginRequest): Result<OtpLoginResponse> {
        return try {

            val response = apiService.verifyMPINForLogin(headers,loginRequest)
            if (response.isSuccessful) {
                response.body()?.let { Result.success(it) }
                    ?: Result.failure(Exception("No data received"))
            } else {
                val errorMessage = DialogUtils.getErrorMessage(response.errorBody())
                Result.failure(Exception(errorMessage))
            }
        } catch (e: UnknownHostException) {
            ViewUtils.errorResult("No Internet !!")
        } catch (e: SocketTimeoutException) {
            ViewUtils.errorResult("Request timed out")
        } catch (e: IOException) {
            ViewUtils.errorResult("No Internet !!")
        } catch (e: Exception) {
            Result.failure(Exception(e.message ?: "Unknown error"))
        }
    }

    /**
     * Identical in mapping and error handling to verifyMpin. Only the endpoint differs, so a
     * change to one usually needs the same change here.
     */
    suspend fun verifyPassword(headers:HashMap<String,String>,loginRequest: LoginRequest): Result<OtpLoginResponse> {
        return try {
            val response = apiService.verifyPasswordForLogin(headers,loginRequest)
            if (response.isSuccessful) {
                response.body()?.let { Result.success(it) }
                    ?: Result.failure(Exception("No data received"))
            } else {
                val errorMessage = DialogUtils.getErrorMessage(response.errorBody())
                Result.failure(Exception(errorMessage))
            }
        } catch (e: UnknownHostException) {
            ViewUtils.errorResult("No Internet !!")
        } catch (e: SocketTimeoutException) {
            ViewUtils.errorResult("Request timed out")
        } catch (e: IOException) {
            ViewUtils.errorResult("No Internet !!")
        } catch (e: Exception) {
            Result.failure(Exception(e.message ?: "Unknown error"))
        }
    }
}
