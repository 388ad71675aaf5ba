package com.brivatro.retailer.data.model

/** A direct mandate (no device); its fields come with the screen that fills it. */
class CreateDirectEnachRequest
