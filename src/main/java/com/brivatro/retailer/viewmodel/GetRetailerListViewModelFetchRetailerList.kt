package com.brivatro.retailer.viewmodel

import com.brivatro.retailer.data.model.GetRetailerList
import com.brivatro.retailer.ui.fragment.GeneralUtils

suspend fun GetRetailerListViewModel.fetchRetailerListBody(userId: String)
{
    // Raised before the request and cleared only after the result reaches
    // mutableRetailerListState.
    mutableRetailerList.value = true
    val request = GetRetailerList(userId)
    val value = repository.getRetailerList(request)
    GeneralUtils.postResult(value, mutableRetailerListState)
    mutableRetailerList.value = false
}
