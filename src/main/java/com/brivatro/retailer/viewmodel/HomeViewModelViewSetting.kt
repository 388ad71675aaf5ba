package com.brivatro.retailer.viewmodel

import com.brivatro.retailer.utils.Event

suspend fun HomeViewModel.viewSettingBody() {
    mutableHomeStatus.value = true
    // This is the only home load whose repository call takes no request.
    val value = repository.setting()
    // The repository's Result (success or failure) is passed on as it is
    mutableSettingResult.value =  (Event(value))
    mutableHomeStatus.value = false
}
