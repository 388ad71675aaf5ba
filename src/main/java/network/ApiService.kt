/*
 * Declares the suspending Retrofit calls the app makes to its backend; Retrofit builds the
 * implementation and resolves each relative path against the base URL it was given. Every method
 * returns the raw Response, so a non-2xx status comes back as a value the caller must check with
 * isSuccessful and errorBody, while a transport failure is thrown from the suspend call. Request
 * data travels four ways: serialized @Body objects or maps, @Query and @Path values in the URL,
 * @HeaderMap headers, and @Multipart parts for files. Two endpoints are reached through a pair of
 * overloads, and four calls take their whole path at run time through @Url.
 */
package network

import com.brivatro.retailer.data.model.*
import okhttp3.MultipartBody
import okhttp3.RequestBody
import retrofit2.Response
import retrofit2.http.*

/** The retailer backend's calls (the stand-in server is stubs/server). */
interface ApiService {
    // Takes no input; on a non-2xx status body() is null and the server's reply is only readable
    // through errorBody().
    @GET("api/appVersion")
    suspend fun verifyAppVersion(): Response<VerifyAppVersionResponse>

    // --- sign-in, main screen, home, profile, transactions ---
    @GET("api/getCountry")
    suspend fun getCountry(): Response<CountryCodeResponseModel>

    // otpLogin and resendOTP send the same LoginRequest model but parse different reply types,
    // OtpLoginResponse and LoginResponse, so their bodies cannot be read the same way.
    @POST("api/otpLogin")
    suspend fun otpLogin(@Body request: LoginRequest): Response<OtpLoginResponse>

    @POST("api/resendOTP")
    suspend fun resendOTP(@Body request: LoginRequest): Response<LoginResponse>

    // This overload adds every entry of headers as an HTTP header of this one request; the
    // overload below posts to the same path with no per-call headers.
    @POST("api/setRetailerMpin")
    suspend fun setRetailerMpin(@HeaderMap headers: HashMap<String, String>, @Body request: LoginRequest): Response<LoginResponse>

    // Kotlin picks between the two setRetailerMpin overloads by whether a header map is passed;
    // both post the LoginRequest as the body.
    @POST("api/setRetailerMpin")
    suspend fun setRetailerMpin(@Body request: LoginRequest): Response<LoginResponse>

    // verifyMPINForLogin and verifyPasswordForLogin share the header map, the request model and
    // the OtpLoginResponse reply, and differ only in path.
    @POST("api/verifyMPINForLogin")
    suspend fun verifyMPINForLogin(@HeaderMap headers: HashMap<String, String>, @Body request: LoginRequest): Response<OtpLoginResponse>

    @POST("api/verifyPasswordForLogin")
    suspend fun verifyPasswordForLogin(@HeaderMap headers: HashMap<String, String>, @Body request: LoginRequest): Response<OtpLoginResponse>

    // The map is serialized whole as the body, so its keys become the field names the server
    // reads.
    @POST("api/changePasswordRequest")
    suspend fun changePasswordRequest(@Body params: HashMap<String, Any>): Response<CreateEnachOnboardingResponse>

    // Retrofit leaves a null part out of the form, so a null userId sends only the image;
    // paymentQRCode carries its own part name and headers.
    @Multipart
    @POST("api/uploadPaymentQRCode")
    suspend fun uploadPaymentQRCode(@Part("userId") userId: RequestBody?, @Part paymentQRCode: MultipartBody.Part): Response<RemoveDeviceCodeResponse>

    @GET("api/advertiseList")
    suspend fun advertiseList(): Response<BannerResponse>

    // Unlike verifyMPINForLogin, this call takes no header map, only the LoginRequest body.
    @POST("api/verifyMpim")
    suspend fun verifyMpim(@Body request: LoginRequest): Response<OtpLoginResponse>

    @GET("api/viewSetting")
    suspend fun viewSetting(): Response<SettingResponse>

    @POST("api/deviceList")
    suspend fun deviceList(@Body request: DeviceListRequest): Response<DeviceListResponse>

    // allWalletBalance takes string values only, unlike the HashMap<String, Any> bodies used
    // elsewhere.
    @POST("api/allWalletBalance")
    suspend fun allWalletBalance(@Body params: HashMap<String, String>): Response<WalletResponse>

    // userStaticCount, userSaleSummary, walletTransaction and upcomingEmi all post the same
    // WalletTransactionRequest model and differ in path and reply type.
    @POST("api/userStaticCount")
    suspend fun userStaticCount(@Body request: WalletTransactionRequest): Response<UserStaticCountResponse>

    @POST("api/userSaleSummary")
    suspend fun userSaleSummary(@Body request: WalletTransactionRequest): Response<SaleSummaryResponse>

    // userId replaces {userId} in the path and is URL-encoded by Retrofit before sending.
    @GET("api/viewProfile/{userId}")
    suspend fun viewProfile(@Path("userId") userId: String): Response<HomeProfileResponse>

    // viewProfile and userView both take the user id in the path but parse into different models,
    // HomeProfileResponse and ProfileResponse.
    @GET("api/userView/{userId}")
    suspend fun userView(@Path("userId") userId: String): Response<ProfileResponse>

    @POST("api/retailerVeryficationCode")
    suspend fun retailerVeryficationCode(@Body params: HashMap<String, String>): Response<GeneratedVerificationCodeResponse>

    // getBanner is a POST with a map body, while advertiseList is a GET on another path; both
    // parse into BannerResponse.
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
    @POST("api/pointTransfer")
    suspend fun pointTransfer(@Body request: PointTransferRequest): Response<LoginResponse>

    @POST("api/getRetailerList")
    suspend fun getRetailerList(@Body request: GetRetailerList): Response<GetRetailerListResponse>

    @GET("api/productList")
    suspend fun productList(): Response<ProductResponse>

    @POST("api/createRetailer")
    suspend fun createRetailer(@Body request: AddRetailerRequest): Response<CreatedRetailerResponse>

    @GET("api/countryList")
    suspend fun countryList(): Response<CountryCodeResponse>

    // stateList is filtered by countryId and cityList by stateId, each sent as a query parameter,
    // for example api/cityList?stateId=5.
    @GET("api/stateList")
    suspend fun stateList(@Query("countryId") countryId: String): Response<StateCodeResponse>

    @GET("api/cityList")
    suspend fun cityList(@Query("stateId") stateId: String): Response<CityCodeResponse>


    // --- devices, EMIs, loans ---
    /** url: api/parentalDevicelist or api/parentalproDevicelist. */
    @GET
    suspend fun parentalDeviceList(@Url url: String): Response<ParentalListResponse>

    // diagnosticsDeviceList parses into the same DeviceListResponse as deviceList, and
    // antiTheftDeviceList into the ParentalListResponse of parentalDeviceList.
    @GET("api/diagnosticsDeviceList")
    suspend fun diagnosticsDeviceList(): Response<DeviceListResponse>

    @GET("api/antiTheftDeviceList")
    suspend fun antiTheftDeviceList(): Response<ParentalListResponse>

    /** A command to a device; url names it (api/DeviceLock, api/AppLock, api/SetNote, ...). */
    @POST
    suspend fun runCommand(@Url url: String, @Body body: Map<String, String>): Response<LoginResponse>

    // deleteDevice is a POST whose only input, deviceId, travels in the query string rather than
    // in a body.
    @POST("api/deleteDevice")
    suspend fun deleteDevice(@Query("deviceId") deviceId: Int): Response<DeleteDeviceResponse>

    // viewDeviceDetails and viewEmiDetails take the same deviceId query and both parse into
    // DeviceDetailsResponse.
    @GET("api/viewDeviceDetails")
    suspend fun viewDeviceDetails(@Query("deviceId") deviceId: Int): Response<DeviceDetailsResponse>

    @GET("api/viewEmiDetails")
    suspend fun viewEmiDetails(@Query("deviceId") deviceId: Int): Response<DeviceDetailsResponse>

    // The reply is parsed into MandateViewResponse, the model enachMandateView also uses.
    @POST("api/makeIVRCall")
    suspend fun makeIVRCall(@Body body: Map<String, String>): Response<MandateViewResponse>

    // The body is a plain Map, so the caller chooses the field names; the reply is the
    // LoginResponse model shared by many calls here.
    @POST("api/markEmiPaid")
    suspend fun markEmiPaid(@Body body: Map<String, String>): Response<LoginResponse>

    @POST("api/removeDeviceCode")
    suspend fun removeDeviceCode(@Body request: RemoveDeviceRequest): Response<RemoveDeviceCodeResponse>

    @POST("api/updateDeviceAutoLockStatus")
    suspend fun updateDeviceAutoLockStatus(@Body request: ChangeAutoLockStatus): Response<LoginResponse>

    @POST("api/updateMobile")
    suspend fun updateMobile(@Body body: Map<String, String>): Response<LoginResponse>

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

    // addEmiDetails and updateEmiDetails send the same AddEmiRequest model; only the path differs
    // between them.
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

    // deleteTransaction replies with the same PayEmiResponse model as payEmi.
    @POST("api/deleteTransaction")
    suspend fun deleteTransaction(@Body body: HashMap<String, Any>): Response<PayEmiResponse>

    // Retrofit leaves a null @Query value out of the URL, so with a null customerId the request
    // goes to api/viewEmiPayment with no query string.
    @GET("api/viewEmiPayment")
    suspend fun viewEmiPayment(@Query("customerId") customerId: String?): Response<ViewLoanResponse>

    // --- KYC, documents, signatures, e-NACH ---
    @GET("api/retailerEnachStatus")
    suspend fun retailerEnachStatus(@Query("userId") userId: String): Response<RetailerEnachStatusResponse>

    @GET("api/getFrequencyList")
    suspend fun getFrequencyList(): Response<FrequencyResponse>

    // The two createCustomerEnachMandate overloads post to one path and are chosen at compile time
    // by the request type, AddCustomerEnachRequest here or CreateDirectEnachRequest below.
    @POST("api/createCustomerEnachMandate")
    suspend fun createCustomerEnachMandate(@Body request: AddCustomerEnachRequest): Response<AddEnachResponse>

    /** A mandate with no device behind it, on the same endpoint. */
    @POST("api/createCustomerEnachMandate")
    suspend fun createCustomerEnachMandate(@Body request: CreateDirectEnachRequest): Response<AddEnachResponse>

    // directMandateEnquiry and mandateEnquiry take the same map type and reply model and differ
    // only in path.
    @POST("api/directMandateEnquiry")
    suspend fun directMandateEnquiry(@Body map: HashMap<String, Any>): Response<AddEnachResponse>

    @POST("api/mandateEnquiry")
    suspend fun mandateEnquiry(@Body map: HashMap<String, Any>): Response<AddEnachResponse>

    @POST("api/enachMandateView")
    suspend fun enachMandateView(@Body map: HashMap<String, Any>): Response<MandateViewResponse>

    @POST("api/regenerateCustomerEnachMandate")
    suspend fun regenerateCustomerEnachMandate(@Body map: HashMap<String, Any>): Response<AddEnachResponse>

    // cancelEnachMandate takes String values only, unlike the HashMap<String, Any> mandate calls
    // around it.
    @POST("api/cancelEnachMandate")
    suspend fun cancelEnachMandate(@Body map: Map<String, String>): Response<AddEnachResponse>

    @GET("api/getEnachBusinessTypeList")
    suspend fun getEnachBusinessTypeList(): Response<EnachBusinessTypeListResponse>

    @GET("api/retailerKYCView")
    suspend fun retailerKYCView(@Query("userId") userId: String): Response<EnashKycFetchDataResponse>

    // createRetailerEnachKyc and updateRetailerEnachKyc send the same PrimaryDetails model; the
    // path alone selects the operation.
    @POST("api/createRetailerEnachKyc")
    suspend fun createRetailerEnachKyc(@Body details: PrimaryDetails): Response<CreateEnachOnboardingResponse>

    @POST("api/updateRetailerEnachKyc")
    suspend fun updateRetailerEnachKyc(@Body details: PrimaryDetails): Response<CreateEnachOnboardingResponse>

    /** One verified field of the retailer's e-NACH KYC (the member_*_verify flags). */
    @POST("api/retailerEnachKycUpdate")
    suspend fun retailerEnachKycUpdate(@Body map: Map<String, String?>): Response<MandateViewResponse>

    /** One KYC document of the retailer; the part's name (pan_front, gstin_doc, ...) says which. */
    @Multipart
    @POST("api/uploadRetailerEnachKycDocument")
    suspend fun uploadRetailerEnachKycDocument(
        @Part("userId") userId: RequestBody,
        @Part document: MultipartBody.Part
    ): Response<CreateEnachOnboardingResponse>

    // Every part here is non-null, so each is always in the form: text fields are named by their
    // annotations, while panNumber and the images are MultipartBody.Part values that carry their
    // own names. Parts go into the form in parameter order.
    @Multipart
    @POST("api/uploadEnachKyc")
    suspend fun uploadEnachKyc(
        @Part("fullName") fullName: RequestBody, @Part("GAWpNo") gaWpNo: RequestBody,
        @Part panNumber: MultipartBody.Part, @Part panImage: MultipartBody.Part,
        @Part bankImage: MultipartBody.Part, @Part addressProof: MultipartBody.Part,
        @Part("ifsc") ifsc: RequestBody, @Part("userId") userId: RequestBody,
        @Part aadharFront: MultipartBody.Part, @Part aadharBack: MultipartBody.Part,
        @Part("bankName") bankName: RequestBody, @Part("bankBranch") bankBranch: RequestBody,
        @Part userProfileImage: MultipartBody.Part, @Part panBack: MultipartBody.Part
    ): Response<CreateEnachOnboardingResponse>

    /** A customer's KYC images for a device; a missing image is left out. */
    @Multipart
    @POST("api/uploadKyc")
    suspend fun uploadKyc(
        @Part("deviceId") deviceId: RequestBody,
        @Part adhaarFront: MultipartBody.Part?, @Part adhaarBack: MultipartBody.Part?,
        @Part panFront: MultipartBody.Part?, @Part panBack: MultipartBody.Part?,
        @Part passbook: MultipartBody.Part?, @Part selfie: MultipartBody.Part?
    ): Response<LoginResponse>

    // The signature image carries its own part name and imei is a text part named by the
    // annotation; both are required.
    @Multipart
    @POST("api/addCustomerSignature")
    suspend fun addCustomerSignature(
        @Part signature: MultipartBody.Part,
        @Part("imei") imei: RequestBody
    ): Response<LoginResponse>
}
