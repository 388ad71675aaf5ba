package network

import com.brivatro.retailer.data.model.*
import okhttp3.MultipartBody
import okhttp3.RequestBody
import retrofit2.Response
import retrofit2.http.*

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
    @POST("api/banner")
    suspend fun getBanner(@Body map: HashMap<String, Any>): Response<BannerResponse>

    @GET("api/supportList")
    suspend fun supportList(): Response<CustomerSupportResponse>

    @POST("api/allWalletBalance")
    suspend fun allWalletBalance(@Body map: HashMap<String, String>): Response<WalletResponse>

    @POST("api/pointTransfer")
    suspend fun pointTransfer(@Body request: PointTransferRequest): Response<LoginResponse>

    @POST("api/getRetailerList")
    suspend fun getRetailerList(@Body request: GetRetailerList): Response<GetRetailerListResponse>

    @POST("api/userSaleSummary")
    suspend fun userSaleSummary(@Body request: WalletTransactionRequest): Response<SaleSummaryResponse>

    @POST("api/deviceList")
    suspend fun deviceList(@Body request: DeviceListRequest): Response<DeviceListResponse>

    @GET("api/productList")
    suspend fun productList(): Response<ProductResponse>

    @POST("api/createRetailer")
    suspend fun createRetailer(@Body request: AddRetailerRequest): Response<CreatedRetailerResponse>

    @GET("api/countryList")
    suspend fun countryList(): Response<CountryCodeResponse>

    @GET("api/stateList")
    suspend fun stateList(@Query("countryId") countryId: String): Response<StateCodeResponse>

    @GET("api/cityList")
    suspend fun cityList(@Query("stateId") stateId: String): Response<CityCodeResponse>


    // --- devices, EMIs, loans ---

    // --- KYC, documents, signatures, e-NACH ---
}
