/*
 * Brand list reply and one BrandListResult case; data may be null.
 */
package com.brivatro.retailer.data.model

data class BrandListRespone(
    val status: Boolean,
    val data: List<Brand>?
) : BrandListResult
