package client

import com.brivatro.retailer.utils.UserSession
import network.ApiService
import okhttp3.OkHttpClient
import retrofit2.Retrofit
import retrofit2.converter.gson.GsonConverterFactory

/**
 * Builds the Retrofit services. The backend's address is a setting: the system property
 * api.base.url, by default the stub server of stubs/ on this machine. It is read on each call, so
 * a test or the start can point the app at its own server.
 */
object ApiClient {
    private val services = HashMap<String, Any>()

    /** Sends the signed-in retailer's token on each call, once there is one; a call that sets its own header keeps it. */
    private val client = OkHttpClient.Builder().addInterceptor { chain ->
        val request = chain.request()
        val token = UserSession.USER_ACCESS_TOKEN
        chain.proceed(if (token.isEmpty() || request.header("Authorization") != null) request
            else request.newBuilder().header("Authorization", "Bearer $token").build())
    }.build()

    fun baseUrl(): String = System.getProperty("api.base.url", "http://127.0.0.1:8080/")

    @Suppress("UNCHECKED_CAST")
    @JvmOverloads
    fun <T : Any> create(service: Class<T>, url: String = baseUrl()): T = synchronized(services) {
        services.getOrPut(service.name + url) {
            Retrofit.Builder().baseUrl(url).client(client).addConverterFactory(GsonConverterFactory.create()).build().create(service)
        } as T
    }

    fun getInstance(): ApiService = create(ApiService::class.java)
}
