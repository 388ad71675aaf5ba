package network

import com.brivatro.retailer.data.model.AddCustomerEnachRequest
import com.brivatro.retailer.data.model.AddEnachResponse
import com.brivatro.retailer.data.model.CreateDirectEnachRequest
import com.brivatro.retailer.data.model.CreateEnachOnboardingResponse
import com.brivatro.retailer.data.model.EnachBusinessTypeListResponse
import com.brivatro.retailer.data.model.EnashKycFetchDataResponse
import com.brivatro.retailer.data.model.FrequencyResponse
import com.brivatro.retailer.data.model.LoginResponse
import com.brivatro.retailer.data.model.MandateViewResponse
import com.brivatro.retailer.data.model.PrimaryDetails
import com.brivatro.retailer.data.model.RetailerEnachStatusResponse
import com.brivatro.retailer.data.model.VerifyAppVersionResponse
import okhttp3.MultipartBody
import okhttp3.RequestBody
import retrofit2.Response
import retrofit2.http.Body
import retrofit2.http.GET
import retrofit2.http.Multipart
import retrofit2.http.POST
import retrofit2.http.Part
import retrofit2.http.Query

/** The retailer backend's calls (the stand-in server is stubs/server). */
interface ApiService {
    @GET("api/appVersion")
    suspend fun verifyAppVersion(): Response<VerifyAppVersionResponse>

    // --- sign-in, main screen, home, profile, transactions ---

    // --- dashboard, points, sales, support, B2B, insurance, retailers ---

    // --- devices, EMIs, loans ---

    // --- KYC, documents, signatures, e-NACH ---
    @GET("api/retailerEnachStatus")
    suspend fun retailerEnachStatus(@Query("userId") userId: String): Response<RetailerEnachStatusResponse>

    @GET("api/getFrequencyList")
    suspend fun getFrequencyList(): Response<FrequencyResponse>

    @POST("api/createCustomerEnachMandate")
    suspend fun createCustomerEnachMandate(@Body request: AddCustomerEnachRequest): Response<AddEnachResponse>

    /** A mandate with no device behind it, on the same endpoint. */
    @POST("api/createCustomerEnachMandate")
    suspend fun createCustomerEnachMandate(@Body request: CreateDirectEnachRequest): Response<AddEnachResponse>

    @POST("api/directMandateEnquiry")
    suspend fun directMandateEnquiry(@Body map: HashMap<String, Any>): Response<AddEnachResponse>

    @POST("api/mandateEnquiry")
    suspend fun mandateEnquiry(@Body map: HashMap<String, Any>): Response<AddEnachResponse>

    @POST("api/enachMandateView")
    suspend fun enachMandateView(@Body map: HashMap<String, Any>): Response<MandateViewResponse>

    @POST("api/regenerateCustomerEnachMandate")
    suspend fun regenerateCustomerEnachMandate(@Body map: HashMap<String, Any>): Response<AddEnachResponse>

    @GET("api/getEnachBusinessTypeList")
    suspend fun getEnachBusinessTypeList(): Response<EnachBusinessTypeListResponse>

    @GET("api/retailerKYCView")
    suspend fun retailerKYCView(@Query("userId") userId: String): Response<EnashKycFetchDataResponse>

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

    @Multipart
    @POST("api/uploadEnachKyc")
    suspend fun uploadEnachKyc(
        @Part("fullName") fullName: RequestBody, @Part("GAWpNo") gaWpNo: RequestBody,
        @Part panNumber: MultipartBody.Part, @Part panImage: MultipartBody.Part,
        @Part bankImage: MultipartBody.Part, @Part addressProof: MultipartBody.Part,
        @Part("ifsc") ifsc: RequestBody, @Part("userId") userId: RequestBody,
        @Part aadharFront: MultipartBody.Part, @Part aadharBack: MultipartBody.Part,
        @Part("bankName") bankName: RequestBody, @Part("bankBranch") bankBranch: RequestBody,
        @Part userProfileImage: MultipartBody.Part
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

    @Multipart
    @POST("api/addCustomerSignature")
    suspend fun addCustomerSignature(
        @Part signature: MultipartBody.Part,
        @Part("imei") imei: RequestBody
    ): Response<LoginResponse>
}
