package network

import com.brivatro.retailer.data.model.VerifyAppVersionResponse
import retrofit2.Response
import retrofit2.http.GET
import com.brivatro.retailer.data.model.*
import retrofit2.http.*

/** The retailer backend's calls (the stand-in server is stubs/server). */
interface ApiService {
    @GET("api/appVersion")
    suspend fun verifyAppVersion(): Response<VerifyAppVersionResponse>

    // --- sign-in, main screen, home, profile, transactions ---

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
