package network

import com.brivatro.retailer.data.model.VerifyAppVersionResponse
import retrofit2.Response
import retrofit2.http.GET

/** The retailer backend's calls (the stand-in server is stubs/server). */
interface ApiService {
    @GET("api/appVersion")
    suspend fun verifyAppVersion(): Response<VerifyAppVersionResponse>

    // --- sign-in, main screen, home, profile, transactions ---

    // --- dashboard, points, sales, support, B2B, insurance, retailers ---

    // --- devices, EMIs, loans ---

    // --- KYC, documents, signatures, e-NACH ---
}
