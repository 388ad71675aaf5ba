package com.brivatro.retailer.data.repository

import com.brivatro.retailer.data.model.BannerResponse
import com.brivatro.retailer.data.model.CustomerSupportResponse
import com.brivatro.retailer.utils.DialogUtils
import java.io.IOException
import java.net.SocketTimeoutException
import java.net.UnknownHostException
import network.ApiService
import retrofit2.Response

class MultiDashboardRepositry(private val apiService: ApiService) {

    /**
     * Success yields the bare BannerResponse and every failure yields a Result, so callers must
     * check which one arrived.
     */
    suspend fun getBanner(hashMap: HashMap<String, Any>) : Any {
        return try {
            val response: Response<BannerResponse> = apiService.getBanner(hashMap)

            if (response.isSuccessful) {
                response.body()?.let {
                    it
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
     * Same mixed return: a CustomerSupportResponse on success, a Result failure otherwise.
     */
    suspend fun supportList(): Any {
        return try {
            val response: Response<CustomerSupportResponse> = apiService.supportList()
           if (response.isSuccessful){
                response.body()?.let {
                    it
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
