package com.brivatro.retailer.viewmodel

import com.brivatro.retailer.ui.fragment.GeneralUtils

suspend fun HomeViewModel.allWalletBalanceBody(request: HashMap<String, String>) {
    // Unlike most home loads, this call leaves mutableHomeStatus untouched.
    val value = repository.allWalletBalance(request)
    GeneralUtils.postResult(value, mutableAllWalletBalance)
}
