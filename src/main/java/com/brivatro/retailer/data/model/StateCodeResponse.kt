package com.brivatro.retailer.data.model

/** The states of one country; STATE_CODE keys the city lookup. */
data class StateCodeResponse(
    val data: List<StateItem>?
)

data class StateItem(
    val STATE_CODE: String,
    val STATE_NAME: String?
)
