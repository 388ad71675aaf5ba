package com.brivatro.retailer.viewmodel

import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import com.brivatro.retailer.data.model.VerifyAppVersionResponse
import com.brivatro.retailer.data.repository.SplashRepository
import com.brivatro.retailer.ui.fragment.FragmentHelper
import com.brivatro.retailer.utils.Event
import kotlinx.coroutines.launch

/**
 * Both flags are written inside viewModelScope, which runs on the main thread, so assigning value
 * directly is allowed.
 */
class SplashScreenViewModel(private val repository: SplashRepository) : ViewModel() {
    /**
     * This is public and mutable, unlike verifyVersionResult below, which is exposed read-only.
     */
    val versionCheck = MutableLiveData<Boolean>()

    private val verifyVersionMutable = MutableLiveData<Event<Result<VerifyAppVersionResponse>>>()
    val verifyVersionResult : LiveData<Event<Result<VerifyAppVersionResponse>>> get()= verifyVersionMutable

    fun verifyVersion() {
        viewModelScope.launch {
            // Leaving the splash screen before this returns cancels it along with viewModelScope.
            // versionCheck is raised before the request and dropped only after the response is
            // handed to verifyVersionMutable.
            versionCheck.value = true
            val response = repository.checkVersion()
            FragmentHelper.postResult(response, verifyVersionMutable)
            versionCheck.value = false
        }
    }


}
