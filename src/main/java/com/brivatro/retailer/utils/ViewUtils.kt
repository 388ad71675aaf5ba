package com.brivatro.retailer.utils

/** View and result helpers shared by the screens and repositories. */
object ViewUtils {
    fun failureResult(message: String): Result<Nothing> = Result.failure(Exception(message))
}
