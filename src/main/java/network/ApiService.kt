package network

import com.brivatro.retailer.data.model.BannerResponse
import com.brivatro.retailer.data.model.CountryCodeResponseModel
import com.brivatro.retailer.data.model.CreateEnachOnboardingResponse
import com.brivatro.retailer.data.model.CustomerSupportResponse
import com.brivatro.retailer.data.model.DeviceListRequest
import com.brivatro.retailer.data.model.DeviceListResponse
import com.brivatro.retailer.data.model.GeneratedVerificationCodeResponse
import com.brivatro.retailer.data.model.HomeProfileResponse
import com.brivatro.retailer.data.model.LoginRequest
import com.brivatro.retailer.data.model.LoginResponse
import com.brivatro.retailer.data.model.MandateListResponse
import com.brivatro.retailer.data.model.OtpLoginResponse
import com.brivatro.retailer.data.model.ProfileResponse
import com.brivatro.retailer.data.model.RemoveDeviceCodeResponse
import com.brivatro.retailer.data.model.RetailerEnachStatusResponse
import com.brivatro.retailer.data.model.SaleSummaryResponse
import com.brivatro.retailer.data.model.SettingResponse
import com.brivatro.retailer.data.model.UpcomingEmiDetails
import com.brivatro.retailer.data.model.UserStaticCountResponse
import com.brivatro.retailer.data.model.VerifyAppVersionResponse
import com.brivatro.retailer.data.model.WalletResponse
import com.brivatro.retailer.data.model.WalletTransactionRequest
import com.brivatro.retailer.data.model.WalletTransactionResponse
import okhttp3.MultipartBody
import okhttp3.RequestBody
import retrofit2.Response
import retrofit2.http.Body
import retrofit2.http.GET
import retrofit2.http.HeaderMap
import retrofit2.http.Multipart
import retrofit2.http.POST
import retrofit2.http.Part
import retrofit2.http.Path

/** The retailer backend's calls (the stand-in server is stubs/server). */
interface ApiService {
    @GET("api/appVersion")
    suspend fun verifyAppVersion(): Response<VerifyAppVersionResponse>

    // --- sign-in, main screen, home, profile, transactions ---
    @POST("api/login")
    suspend fun login(@Body body: HashMap<String, String?>): Response<LoginResponse>

    @GET("api/getCountry")
    suspend fun getCountry(): Response<CountryCodeResponseModel>

    @POST("api/otpLogin")
    suspend fun otpLogin(@Body request: LoginRequest): Response<OtpLoginResponse>

    @POST("api/resendOTP")
    suspend fun resendOTP(@Body request: LoginRequest): Response<LoginResponse>

    @POST("api/setRetailerMpin")
    suspend fun setRetailerMpin(@HeaderMap headers: HashMap<String, String>, @Body request: LoginRequest): Response<LoginResponse>

    @POST("api/setRetailerMpin")
    suspend fun setRetailerMpin(@Body request: LoginRequest): Response<LoginResponse>

    @POST("api/verifyMPINForLogin")
    suspend fun verifyMPINForLogin(@HeaderMap headers: HashMap<String, String>, @Body request: LoginRequest): Response<OtpLoginResponse>

    @POST("api/verifyPasswordForLogin")
    suspend fun verifyPasswordForLogin(@HeaderMap headers: HashMap<String, String>, @Body request: LoginRequest): Response<OtpLoginResponse>

    @POST("api/changePasswordRequest")
    suspend fun changePasswordRequest(@Body params: HashMap<String, Any>): Response<CreateEnachOnboardingResponse>

    @Multipart
    @POST("api/uploadPaymentQRCode")
    suspend fun uploadPaymentQRCode(@Part("userId") userId: RequestBody?, @Part paymentQRCode: MultipartBody.Part): Response<RemoveDeviceCodeResponse>

    @GET("api/advertiseList")
    suspend fun advertiseList(): Response<BannerResponse>

    @POST("api/verifyMpim")
    suspend fun verifyMpim(@Body request: LoginRequest): Response<OtpLoginResponse>

    @GET("api/viewSetting")
    suspend fun viewSetting(): Response<SettingResponse>

    @POST("api/deviceList")
    suspend fun deviceList(@Body request: DeviceListRequest): Response<DeviceListResponse>

    @POST("api/allWalletBalance")
    suspend fun allWalletBalance(@Body params: HashMap<String, String>): Response<WalletResponse>

    @POST("api/userStaticCount")
    suspend fun userStaticCount(@Body request: WalletTransactionRequest): Response<UserStaticCountResponse>

    @POST("api/userSaleSummary")
    suspend fun userSaleSummary(@Body request: WalletTransactionRequest): Response<SaleSummaryResponse>

    @GET("api/retailerEnachStatus/{userId}")
    suspend fun retailerEnachStatus(@Path("userId") userId: String): Response<RetailerEnachStatusResponse>

    @GET("api/viewProfile/{userId}")
    suspend fun viewProfile(@Path("userId") userId: String): Response<HomeProfileResponse>

    @GET("api/userView/{userId}")
    suspend fun userView(@Path("userId") userId: String): Response<ProfileResponse>

    @POST("api/retailerVeryficationCode")
    suspend fun retailerVeryficationCode(@Body params: HashMap<String, String>): Response<GeneratedVerificationCodeResponse>

    @POST("api/getBanner")
    suspend fun getBanner(@Body params: HashMap<String, Any>): Response<BannerResponse>

    @GET("api/supportList")
    suspend fun supportList(): Response<CustomerSupportResponse>

    @POST("api/walletTransaction")
    suspend fun walletTransaction(@Body request: WalletTransactionRequest): Response<WalletTransactionResponse>

    @POST("api/upcomingEmi")
    suspend fun upcomingEmi(@Body request: WalletTransactionRequest): Response<UpcomingEmiDetails>

    @GET("api/enachHistory")
    suspend fun enachHistory(): Response<MandateListResponse>

    // --- dashboard, points, sales, support, B2B, insurance, retailers ---

    // --- devices, EMIs, loans ---

    // --- KYC, documents, signatures, e-NACH ---
}
