/*
 * Runs device registration, eligibility and lookup requests through a DeviceRepository inside
 * viewModelScope and exposes each outcome as LiveData for the UI. Every method follows the same
 * order: it sets loading to true, calls the repository, publishes the result, then sets loading to
 * false. Most results are wrapped in Event before publishing. Anti-theft, parental and diagnostic
 * registration all write to one shared stream. The two multipart methods instead pass their
 * response to onResult together with a plain Result LiveData. Because every operation shares one
 * loading flag, when two calls overlap, the first to finish clears the flag while the other is
 * still running.
 */
package com.brivatro.retailer.viewmodel

import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import com.brivatro.retailer.data.model.AddParentalDeviceModel
import com.brivatro.retailer.data.model.BrandListResult
import com.brivatro.retailer.data.model.CheckEligibilityModel
import com.brivatro.retailer.data.model.CountryCodeResult
import com.brivatro.retailer.data.model.LoginResponse
import com.brivatro.retailer.data.model.SettingResult
import com.brivatro.retailer.data.repository.DeviceRepository
import com.brivatro.retailer.ui.fragment.onResult
import com.brivatro.retailer.utils.Event
import kotlinx.coroutines.launch
import okhttp3.MultipartBody
import okhttp3.RequestBody
import java.util.HashMap

/**
 * Every method delegates to this repository. Because the constructor takes an argument, the
 * default ViewModelProvider cannot create this class without a factory or injection.
 */
class RegisterDeviceViewModel( val repository: DeviceRepository) : ViewModel() {

    /**
     * This is public and mutable, so code outside the class can also change it, while loadingView
     * gives a read-only view of the same value.
     */
    val loading = MutableLiveData<Boolean>()
    val loadingView: LiveData<Boolean> get() = loading



    /**
     * This holds a plain Result rather than an Event. Because LiveData replays its latest value,
     * an observer that subscribes again receives the last add outcome again.
     */
    private val addDeviceResultMutable = MutableLiveData<Result<LoginResponse?>?>()
    val addDeviceResult: LiveData<Result<LoginResponse?>?> get() = addDeviceResultMutable

    // Shared by parental, anti-theft and diagnostic device registration
    private val addParentalDeviceResultMutable = MutableLiveData<Event<Result<AddParentalDeviceModel?>?>>()
    /**
     * An observer cannot tell which of the three registration methods produced a given value.
     */
    val addParentalDeviceResult: LiveData<Event<Result<AddParentalDeviceModel?>?>> get() = addParentalDeviceResultMutable

    private val updateDeviceResultMutable = MutableLiveData<Result<LoginResponse?>?>()
    val updateDeviceResult: LiveData<Result<LoginResponse?>?> get() = updateDeviceResultMutable

    private val settingResultMutable = MutableLiveData<Event<Result<SettingResult?>?>>()
    val settingResult: LiveData<Event<Result<SettingResult?>?>> get() = settingResultMutable

    private val countryCodeResultMutable = MutableLiveData<Event<Result<CountryCodeResult?>?>>()
    val getCountryCodeResult: LiveData<Event<Result<CountryCodeResult?>?>> get() = countryCodeResultMutable

    private val brandListResultMutable = MutableLiveData<Event<Result<BrandListResult?>?>>()
    val getBrandListResult: LiveData<Event<Result<BrandListResult?>?>> get() = brandListResultMutable

    /**
     * Unlike the other streams, the Result inside this Event is not nullable.
     */
    private val eligibilityResultMutable = MutableLiveData<Event<Result<CheckEligibilityModel?>>>()
    val elegibityResult: LiveData<Event<Result<CheckEligibilityModel?>>> get() = eligibilityResultMutable


    /**
     * A null body is passed to the repository unchanged.
     */
    fun checkEligibility(body: HashMap<String, String>?) {
        viewModelScope.launch {
            loading.value = true
            // The value is assigned on the main thread before loading is cleared, so observers see
            // the result while loading is still true.
            eligibilityResultMutable.value = Event(repository.checkEligibility(body))
            loading.value = false
        }
    }

    fun addAntiTheftDevice(
        deviceName: String,
        total_key: String,
        phone: String,
        email: String,
        name: String,
        selectedKeyId: String?,
        countrycode: String?
    ) {
        viewModelScope.launch {
            loading.value = true
            // The repository takes total_key before deviceName, the reverse of this method's own
            // parameter order. Keep this order if either signature changes.
            val result = repository.addAntiTheftDevice(
                total_key,
                deviceName,
                phone,
                email,
                name,
                selectedKeyId,
                countrycode
            )
            // The value lands in the same stream that addParentalDevice and addDiagnosticDevice
            // write to.
            addParentalDeviceResultMutable.value = Event(result)
            loading.value = false
        }
    }



    fun addParentalDevice(
        url: String?,
        phone: String,
        name: String,
        selectedKeyId: String?,
        totalKey: String,
        countrycode: String?
    ) {
        viewModelScope.launch {
            loading.value = true
            // A null url or countrycode is forwarded as is.
            val result = repository.addParentalDevice(
                url,
                phone,
                name,
                selectedKeyId,
                totalKey,
                countrycode
            )
            addParentalDeviceResultMutable.value = Event(result)
            loading.value = false
        }
    }


    fun viewSetting() {
        viewModelScope.launch {
            loading.value = true
            val result = repository.viewSetting()
            settingResultMutable.value = Event(result)
            loading.value = false
        }
    }

    fun addDiagnosticDevice(
        imei1: String,
        imei2: String?,
        phone: String,
        email: String,
        name: String,
        selectedKeyId: String?
    ) {
        viewModelScope.launch {
            loading.value = true
            // imei2 may be null and is passed through; imei1 is required.
            val result = repository.addDiagnosticDevice(
                imei1,
                imei2,
                phone,
                email,
                name,
                selectedKeyId
            )
            // This reuses the parental result stream even though it is a diagnostic registration.
            addParentalDeviceResultMutable.value = Event(result)
            loading.value = false
        }
    }

    /**
     * Each call triggers a new request; nothing is cached here.
     */
    fun getCountryCode() {
        viewModelScope.launch {
            loading.value = true
            val result = repository.getCountryCode()
            countryCodeResultMutable.value = Event(result)
            loading.value = false
        }
    }

    /**
     * Like getCountryCode, this fetches fresh data on every call and wraps it in Event.
     */
    fun getBrandList() {
        viewModelScope.launch {
            loading.value = true
            val result = repository.getBrandList()
            brandListResultMutable.value = Event(result)
            loading.value = false
        }
    }

    fun addDeviceMultipart(
        brandId: RequestBody?,
        serial_number: RequestBody?,
        imeiNo1: RequestBody?,
        imeiNo2: RequestBody?,
        phoneNumber: RequestBody?,
        userEmail: RequestBody?,
        userName: RequestBody?,
        enrollmentType: RequestBody?,
        keyType: RequestBody?,
        guarantor_name: RequestBody?,
        guarantor_number: RequestBody?,
        customerSelfi: MultipartBody.Part?,
        customerSignature: MultipartBody.Part?
    ) {
        viewModelScope.launch {
            loading.value = true
            // The four nulls after enrollmentType sit in the positions where updateDeviceMultipart
            // passes deviceId, accountId, deviceStatus and userId. brandId is sent only on add.
            val response = repository.addDeviceMultipart(
                brandId,
                serial_number,
                imeiNo1,
                imeiNo2,
                phoneNumber,
                userEmail,
                userName,
                enrollmentType,
                null,
                null,
                null,
                null,
                keyType,
                guarantor_name,
                guarantor_number,
                customerSelfi,
                customerSignature
            )
            // Publishing is delegated to onResult, which receives the raw response and the
            // LiveData to write to.
            onResult(response, addDeviceResultMutable)
            loading.value = false
        }
    }

    fun updateDeviceMultipart(
        serial_number: RequestBody?,
        imeiNo1: RequestBody?,
        imeiNo2: RequestBody?,
        phoneNumber: RequestBody?,
        userEmail: RequestBody?,
        userName: RequestBody?,
        enrollmentType: RequestBody?,
        deviceId: RequestBody?,
        accountId: RequestBody?,
        deviceStatus: RequestBody?,
        userId: RequestBody?,
        keyType: RequestBody?,
        guarantor_name: RequestBody?,
        guarantor_number: RequestBody?,
        customerSelfi: MultipartBody.Part?,
        customerSignature: MultipartBody.Part?
    ) {
        viewModelScope.launch {
            loading.value = true
            // The argument order matches this method's parameters one to one, with no reordering
            // and no added nulls.
            val response = repository.updateDeviceMultipart(
                serial_number,
                imeiNo1,
                imeiNo2,
                phoneNumber,
                userEmail,
                   userName,
                enrollmentType,
                deviceId,
                accountId,
                deviceStatus,
                userId,
                keyType,
                guarantor_name,
                guarantor_number,
                customerSelfi,
                customerSignature
            )
            // This uses the same onResult path as add but targets updateDeviceResult, so add and
            // update outcomes never share a stream.
            onResult(response, updateDeviceResultMutable)
            loading.value = false
        }
    }

}
