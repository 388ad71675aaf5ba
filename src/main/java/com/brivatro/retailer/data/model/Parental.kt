/*
 * Bundles eight non-null values into one record; id, total_key and user_id are integers, and the
 * rest are strings.
 */
package com.brivatro.retailer.data.model

data class Parental(
    val created_at: String,
    val customer_name: String,
    val id: Int,
    val keyType: String,
    val mobile_number: String,
    val status: String,
    val total_key: Int,
    val user_id: Int
)
