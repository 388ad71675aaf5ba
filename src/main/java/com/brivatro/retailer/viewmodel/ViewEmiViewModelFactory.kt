package com.brivatro.retailer.viewmodel

import androidx.lifecycle.ViewModelProvider
import com.brivatro.retailer.ui.ViewModelFactory

/** Builds the ViewEmiViewModel over its repository, as the app's factory builds every view model. */
class ViewEmiViewModelFactory : ViewModelProvider.Factory by ViewModelFactory()
