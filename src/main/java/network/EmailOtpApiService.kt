package network

import com.brivatro.retailer.data.model.AadharOtpSendOtpResponse
import retrofit2.Response
import retrofit2.http.Body
import retrofit2.http.POST

/** The e-mail check of the retailer's e-NACH KYC: an OTP is mailed, then verified. */
interface EmailOtpApiService {
    @POST("api/generateEmailOtp")
    suspend fun generateEmailOtp(@Body map: HashMap<String, String>): Response<AadharOtpSendOtpResponse>

    @POST("api/verifyMailOtp")
    suspend fun verifyMailOtp(@Body map: HashMap<String, String>): Response<AadharOtpSendOtpResponse>
}
