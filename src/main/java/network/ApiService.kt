package network

import com.brivatro.retailer.data.model.AddEmiRequest
import com.brivatro.retailer.data.model.AddEnachResponse
import com.brivatro.retailer.data.model.BrandListRespone
import com.brivatro.retailer.data.model.ChangeAutoLockStatus
import com.brivatro.retailer.data.model.CountryCodeResponseModel
import com.brivatro.retailer.data.model.DeleteDeviceResponse
import com.brivatro.retailer.data.model.DeviceDetailsResponse
import com.brivatro.retailer.data.model.DeviceListRequest
import com.brivatro.retailer.data.model.DeviceListResponse
import com.brivatro.retailer.data.model.ElegibilityCheckResponse
import com.brivatro.retailer.data.model.FinanceBankListResponse
import com.brivatro.retailer.data.model.LoginRequest
import com.brivatro.retailer.data.model.LoginResponse
import com.brivatro.retailer.data.model.LokSizBankResponse
import com.brivatro.retailer.data.model.MandateViewResponse
import com.brivatro.retailer.data.model.OtpLoginResponse
import com.brivatro.retailer.data.model.ParentalListResponse
import com.brivatro.retailer.data.model.PayEmiResponse
import com.brivatro.retailer.data.model.RemoveDeviceCodeResponse
import com.brivatro.retailer.data.model.RemoveDeviceRequest
import com.brivatro.retailer.data.model.RetailerEnachStatusResponse
import com.brivatro.retailer.data.model.SettingResponse
import com.brivatro.retailer.data.model.VerifyAppVersionResponse
import com.brivatro.retailer.data.model.ViewLoanResponse
import okhttp3.MultipartBody
import okhttp3.RequestBody
import retrofit2.Response
import retrofit2.http.Body
import retrofit2.http.GET
import retrofit2.http.Multipart
import retrofit2.http.POST
import retrofit2.http.Part
import retrofit2.http.Query
import retrofit2.http.Url

/** The retailer backend's calls (the stand-in server is stubs/server). */
interface ApiService {
    @GET("api/appVersion")
    suspend fun verifyAppVersion(): Response<VerifyAppVersionResponse>

    // --- sign-in, main screen, home, profile, transactions ---

    // --- dashboard, points, sales, support, B2B, insurance, retailers ---

    // --- devices, EMIs, loans ---
    @POST("api/deviceList")
    suspend fun deviceList(@Body request: DeviceListRequest): Response<DeviceListResponse>

    /** url: api/parentalDevicelist or api/parentalproDevicelist. */
    @GET
    suspend fun parentalDeviceList(@Url url: String): Response<ParentalListResponse>

    @GET("api/diagnosticsDeviceList")
    suspend fun diagnosticsDeviceList(): Response<DeviceListResponse>

    @GET("api/antiTheftDeviceList")
    suspend fun antiTheftDeviceList(): Response<ParentalListResponse>

    /** A command to a device; url names it (api/DeviceLock, api/AppLock, api/SetNote, ...). */
    @POST
    suspend fun runCommand(@Url url: String, @Body body: Map<String, String>): Response<LoginResponse>

    @POST("api/deleteDevice")
    suspend fun deleteDevice(@Query("deviceId") deviceId: Int): Response<DeleteDeviceResponse>

    @GET("api/viewDeviceDetails")
    suspend fun viewDeviceDetails(@Query("deviceId") deviceId: Int): Response<DeviceDetailsResponse>

    @GET("api/viewEmiDetails")
    suspend fun viewEmiDetails(@Query("deviceId") deviceId: Int): Response<DeviceDetailsResponse>

    @POST("api/makeIVRCall")
    suspend fun makeIVRCall(@Body body: Map<String, String>): Response<MandateViewResponse>

    @POST("api/markEmiPaid")
    suspend fun markEmiPaid(@Body body: Map<String, String>): Response<LoginResponse>

    @POST("api/removeDeviceCode")
    suspend fun removeDeviceCode(@Body request: RemoveDeviceRequest): Response<RemoveDeviceCodeResponse>

    @POST("api/updateDeviceAutoLockStatus")
    suspend fun updateDeviceAutoLockStatus(@Body request: ChangeAutoLockStatus): Response<LoginResponse>

    @POST("api/updateMobile")
    suspend fun updateMobile(@Body body: Map<String, String>): Response<LoginResponse>

    // Shared calls, declared as the KYC and home/sign-in areas declare them (keep one on merging).
    @POST("api/mandateEnquiry")
    suspend fun mandateEnquiry(@Body map: HashMap<String, Any>): Response<AddEnachResponse>

    @POST("api/regenerateCustomerEnachMandate")
    suspend fun regenerateCustomerEnachMandate(@Body map: HashMap<String, Any>): Response<AddEnachResponse>

    @GET("api/retailerEnachStatus")
    suspend fun retailerEnachStatus(@Query("userId") userId: String): Response<RetailerEnachStatusResponse>

    @POST("api/verifyMpim")
    suspend fun verifyMpim(@Body request: LoginRequest): Response<OtpLoginResponse>

    @GET("api/viewSetting")
    suspend fun viewSetting(): Response<SettingResponse>

    @GET("api/getCountry")
    suspend fun getCountry(): Response<CountryCodeResponseModel>

    @POST("api/checkEligibility")
    suspend fun checkEligibility(@Body body: Map<String, String>?): Response<ElegibilityCheckResponse>

    @POST("api/addAntiTheftDevice")
    suspend fun addAntiTheftDevice(@Body body: Map<String, String?>): Response<LoginResponse>

    /** url: the parental (starter or pro) registration call. */
    @POST
    suspend fun addParentalDevice(@Url url: String?, @Body body: Map<String, String?>): Response<LoginResponse>

    @POST("api/addDiagnosticDevice")
    suspend fun addDiagnosticDevice(@Body body: Map<String, String?>): Response<LoginResponse>

    @GET("api/brandList")
    suspend fun brandList(): Response<BrandListRespone>

    /** Registers (url api/addDevice) or updates (api/updateDevice) a device; null parts are left out. */
    @Multipart
    @POST
    suspend fun deviceMultipart(
        @Url url: String,
        @Part("brandId") brandId: RequestBody?,
        @Part("serial_number") serialNumber: RequestBody?,
        @Part("imei_no1") imeiNo1: RequestBody?,
        @Part("imei_no2") imeiNo2: RequestBody?,
        @Part("phoneNumber") phoneNumber: RequestBody?,
        @Part("userEmail") userEmail: RequestBody?,
        @Part("userName") userName: RequestBody?,
        @Part("enrollmentType") enrollmentType: RequestBody?,
        @Part("deviceId") deviceId: RequestBody?,
        @Part("account_id") accountId: RequestBody?,
        @Part("deviceStatus") deviceStatus: RequestBody?,
        @Part("userId") userId: RequestBody?,
        @Part("keyType") keyType: RequestBody?,
        @Part("guarantor_name") guarantorName: RequestBody?,
        @Part("guarantor_number") guarantorNumber: RequestBody?,
        @Part customerSelfi: MultipartBody.Part?,
        @Part customerSignature: MultipartBody.Part?
    ): Response<LoginResponse>

    @POST("api/addEmiDetails")
    suspend fun addEmiDetails(@Body request: AddEmiRequest): Response<LoginResponse>

    @POST("api/updateEmiDetails")
    suspend fun updateEmiDetails(@Body request: AddEmiRequest): Response<LoginResponse>

    @GET("api/financeBankList")
    suspend fun financeBankList(): Response<FinanceBankListResponse>

    @GET("api/lokSizBankList")
    suspend fun lokSizBankList(): Response<LokSizBankResponse>

    @POST("api/payEmi")
    suspend fun payEmi(@Body body: Map<String, String?>): Response<PayEmiResponse>

    @POST("api/deleteTransaction")
    suspend fun deleteTransaction(@Body body: HashMap<String, Any>): Response<PayEmiResponse>

    @GET("api/viewEmiPayment")
    suspend fun viewEmiPayment(@Query("customerId") customerId: String?): Response<ViewLoanResponse>

    // --- KYC, documents, signatures, e-NACH ---
}
