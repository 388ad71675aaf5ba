package client

import network.ApiService
import retrofit2.Retrofit
import retrofit2.converter.gson.GsonConverterFactory

/**
 * Builds the Retrofit services. The backend's address is a setting: the system property
 * api.base.url, by default the stub server of stubs/ on this machine. It is read on each call, so
 * a test or the start can point the app at its own server.
 */
object ApiClient {
    private val services = HashMap<String, Any>()

    fun baseUrl(): String = System.getProperty("api.base.url", "http://127.0.0.1:8080/")

    @Suppress("UNCHECKED_CAST")
    @JvmOverloads
    fun <T : Any> create(service: Class<T>, url: String = baseUrl()): T = synchronized(services) {
        services.getOrPut(service.name + url) {
            Retrofit.Builder().baseUrl(url).addConverterFactory(GsonConverterFactory.create()).build().create(service)
        } as T
    }

    fun getInstance(): ApiService = create(ApiService::class.java)
}
