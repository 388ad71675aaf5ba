package com.brivatro.retailer.viewmodel

import androidx.lifecycle.ViewModelProvider
import com.brivatro.retailer.ui.ViewModelFactory

/** Builds the SplashScreenViewModel over its repository, as the app's factory builds every view model. */
class SplashScreenViewModelFactory : ViewModelProvider.Factory by ViewModelFactory()
