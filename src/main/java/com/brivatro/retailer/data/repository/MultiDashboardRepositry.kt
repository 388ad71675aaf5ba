/*
 * Fetches dashboard banners and the customer support list through ApiService and wraps each
 * outcome in a Result, so callers get either one success value or one failure message. Both
 * methods take the same path: a 2xx status with a body gives success, an empty body or a non-2xx
 * status gives a failure, and network exceptions become fixed messages.
 */
package com.brivatro.retailer.data.repository

import com.brivatro.retailer.data.model.BannerResponse
import com.brivatro.retailer.data.model.CustomerSupportResponse
import com.brivatro.retailer.utils.DialogUtils
import java.io.IOException
import java.net.SocketTimeoutException
import java.net.UnknownHostException
import network.ApiService
import retrofit2.Response

class DashboardRepository(private val apiService: ApiService) {

    /**
     * Declared as Any although every branch yields a Result of BannerResponse, so callers must
     * type-check the value before using it.
     */
    suspend fun getBanner(hashMap: HashMap<String, Any>) : Any {
        return try {
            val response: Response<BannerResponse> = apiService.getBanner(hashMap)

            if (response.isSuccessful) {
                response.body()?.let {
                    Result.success(it)
                } ?: Result.failure(Exception("No data received"))
            } else {
                Result.failure(Exception(DialogUtils.getErrorMessage(response.errorBody())))
            }
        }catch (e: UnknownHostException) {
            Result.failure(Exception("No Internet !!"))
        } catch (e: SocketTimeoutException) {
            Result.failure(Exception("Request timed out"))
        }catch (e: IOException) {
            Result.failure(Exception("No Internet !!"))
        } catch (e: Exception) {
            Result.failure(Exception(e.message ?: "Unknown error"))
        }
    }

    /**
     * Takes no payload, unlike getBanner. A timeout gives "Request timed out", while an unknown
     * host or any other I/O error gives "No Internet !!".
     */
    suspend fun fetchSupportList(): Result<CustomerSupportResponse> {
        return try {
            val response: Response<CustomerSupportResponse> = apiService.supportList()
           if (response.isSuccessful){
                response.body()?.let {
                    Result.success(it)
                } ?: Result.failure(Exception("No data received"))
           }
            else{
               Result.failure(Exception(DialogUtils.getErrorMessage(response.errorBody())))
            }
        }catch (e: UnknownHostException) {
            Result.failure(Exception("No Internet !!"))
        } catch (e: SocketTimeoutException) {
            Result.failure(Exception("Request timed out"))
        }catch (e: IOException) {
            Result.failure(Exception("No Internet !!"))
        } catch (e: Exception) {
            Result.failure(Exception(e.message ?: "Unknown error"))
        }
    }
}
