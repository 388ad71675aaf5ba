/*
 * One e-NACH business type, identified only by its key string.
 */
package com.brivatro.retailer.data.model

data class EnachBusinessType(
    val key: String?
)
