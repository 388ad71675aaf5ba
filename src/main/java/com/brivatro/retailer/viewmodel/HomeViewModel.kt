/*
 * Backs the home screen with one LiveData per data source: profile, device list, wallet balance,
 * counts, sale summary, eNACH status, settings and banners. Each fetch method only launches a
 * coroutine in viewModelScope and passes its argument to a *Body suspend function; the mutable
 * holders are public so code outside the class can publish into them. Launches are independent, so
 * several fetches can be in flight and finish in any order, and each holder keeps only its latest
 * value.
 */
package com.brivatro.retailer.viewmodel

import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import com.brivatro.retailer.data.model.BannerResponse
import com.brivatro.retailer.data.model.DeviceListRequest
import com.brivatro.retailer.data.model.DeviceListResponse
import com.brivatro.retailer.data.model.HomeProfileResponse
import com.brivatro.retailer.data.model.RetailerEnachStatusResponse
import com.brivatro.retailer.data.model.SaleSummaryResponse
import com.brivatro.retailer.data.model.SettingResponse
import com.brivatro.retailer.data.model.UserStaticCountResponse
import com.brivatro.retailer.data.model.WalletResponse
import com.brivatro.retailer.data.model.WalletTransactionRequest
import com.brivatro.retailer.data.repository.HomeRepository
import com.brivatro.retailer.utils.Event
import kotlinx.coroutines.launch

class HomeViewModel(val repository: HomeRepository) : ViewModel() {
    /**
     * A plain Boolean with no Result wrapper, unlike the data streams below.
     */
    val mutableHomeStatus = MutableLiveData<Boolean>()
    val homeStatus: LiveData<Boolean> = mutableHomeStatus

    val mutableProfileResult = MutableLiveData<Result<HomeProfileResponse>>()
    val profileResult: LiveData<Result<HomeProfileResponse>> = mutableProfileResult

    val mutableDeviceListResult = MutableLiveData<Result<DeviceListResponse>>()
    val deviceListResult: LiveData<Result<DeviceListResponse>> = mutableDeviceListResult

    val mutableAllWalletBalance = MutableLiveData<Result<WalletResponse>>()
    val allWalletBalance: LiveData<Result<WalletResponse>> = mutableAllWalletBalance

    val mutableUserStaticCount = MutableLiveData<Result<UserStaticCountResponse>>()
    val userStaticCount: LiveData<Result<UserStaticCountResponse>> = mutableUserStaticCount

    val mutableUserSaleSummery = MutableLiveData<Result<SaleSummaryResponse>>()
    val userSaleSummery: LiveData<Result<SaleSummaryResponse>> = mutableUserSaleSummery

    val mutableEnachStatusResult = MutableLiveData<Result<RetailerEnachStatusResponse>>()
    val enachStatusResult: LiveData<Result<RetailerEnachStatusResponse>> = mutableEnachStatusResult


    /**
     * Only settings is wrapped in Event on top of Result; the other streams carry a bare Result.
     */
    val mutableSettingResult = MutableLiveData<Event<Result<SettingResponse>>>()
    val settingResult: LiveData<Event<Result<SettingResponse>>> = mutableSettingResult

    val mutableBannerResult = MutableLiveData<Result<BannerResponse>>()
    val bannerResult: LiveData<Result<BannerResponse>> = mutableBannerResult


    private val _addDeviceResult = MutableLiveData<Result<DeviceListResponse>>()
    val addDeviceResult: LiveData<Result<DeviceListResponse>> = _addDeviceResult

    /**
     * Calling again with the same params starts another request; nothing here cancels or merges an
     * earlier one still running.
     */
    fun fetchDeviceList(params: DeviceListRequest) {
        viewModelScope.launch {
            deviceListBody(params)
        }
    }

    fun fetchAllWalletBalance(params: HashMap<String, String>) {
        viewModelScope.launch {
            allWalletBalanceBody(params)
        }
    }

    /**
     * Counts and sale summary take the same WalletTransactionRequest type but feed separate
     * streams, so one request object can be reused for both.
     */
    fun fetchUserStaticCount(params: WalletTransactionRequest) {
        viewModelScope.launch {
            getUserStaticCountBody(params)
        }
    }

    fun fetchUserSaleSummary(params: WalletTransactionRequest) {
        viewModelScope.launch {
            getUserSaleSummeryBody(params)
        }
    }

    /**
     * The request string goes through as is; an empty value is not rejected here.
     */
    fun fetchRetailerEnachStatus(request: String) {
        viewModelScope.launch {
            retailerEnachStatusBody(request)
        }
    }

    fun viewProfile(request: String) {
        viewModelScope.launch {
            profileViewBody(request)
        }
    }

    fun fetchBanner(params: HashMap<String, String>) {
        viewModelScope.launch {
            getBannerBody(params)
        }
    }

    fun fetchSettings() {
        viewModelScope.launch {
            viewSettingBody()
        }
    }
}
