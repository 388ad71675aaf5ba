package com.brivatro.retailer.viewmodel

import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import com.brivatro.retailer.data.repository.SplashRepository
import kotlinx.coroutines.launch

class SplashScreenViewModel (private val repository : SplashRepository): ViewModel() {
  /**
   * This is public and mutable, unlike verifyVersionResult below, which is exposed read-only.
   */
  val versionCheck = MutableLiveData<Any?>()
    fun verifyVersion() {
        viewModelScope.launch {
            // Leaving the splash screen before this returns cancels it along with viewModelScope.
            repository.verifyVersion()

        }
    }

    private val verifyVersionMutable = MutableLiveData<Any?>()
    val verifyVersionResult: LiveData<Any?> = verifyVersionMutable

}
