/*
 * Loads the retailer list for one role, keeping the loading flag true during the repository call,
 * then hands the result to FragmentHelper.postResult.
 */
package com.brivatro.retailer.viewmodel

import com.brivatro.retailer.data.model.GetRetailerList
import com.brivatro.retailer.ui.fragment.FragmentHelper

suspend fun GetRetailerListViewModel.fetchRetailerListBody(roleId: String)
{
    mutableLoading.value = true
    val request = GetRetailerList(roleId)
    val value = repository.getRetailerList(request)
    FragmentHelper.postResult(value, mutableRetailerListState)
    mutableLoading.value = false
}
