/*
 * Declares suspending Retrofit calls for identity checks, each posting a string map and returning
 * the raw Response. sendAadhaarOTP parses into AadharOtpSendOtpResponse, the model the e-mail OTP
 * calls also use, while the other three each have their own reply model.
 */
package network

import com.brivatro.retailer.data.model.AadharOtpSendOtpResponse
import com.brivatro.retailer.data.model.AadharVerificationResponse
import com.brivatro.retailer.data.model.GstVerificationResponse
import com.brivatro.retailer.data.model.PanVerificationResponse
import retrofit2.Response
import retrofit2.http.Body
import retrofit2.http.POST

/** The Aadhaar, PAN and GSTIN checks of the retailer's e-NACH KYC. */
interface VerificationApiService {
    @POST("api/sendAadhaarOTP")
    suspend fun sendAadhaarOTP(@Body map: HashMap<String, String>): Response<AadharOtpSendOtpResponse>

    @POST("api/adharVerification")
    suspend fun adharVerification(@Body map: HashMap<String, String>): Response<AadharVerificationResponse>

    @POST("api/verifyPAN")
    suspend fun verifyPAN(@Body map: HashMap<String, String>): Response<PanVerificationResponse>

    @POST("api/verifyGSTIN")
    suspend fun verifyGSTIN(@Body map: HashMap<String, String>): Response<GstVerificationResponse>
}
