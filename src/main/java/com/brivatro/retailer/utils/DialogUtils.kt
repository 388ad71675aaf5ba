package com.brivatro.retailer.utils

import okhttp3.ResponseBody
import org.json.JSONObject

/** Dialogs, fragment swaps and error texts shared by the screens. */
object DialogUtils {
    /** The message of a JSON error body ("message" or "msg"), else its text. */
    @JvmStatic
    fun getErrorMessage(errorBody: ResponseBody?): String {
        val text = errorBody?.string().orEmpty()
        return try {
            val json = JSONObject(text)
            json.optString("message").ifEmpty { json.optString("msg") }.ifEmpty { text }
        } catch (e: Exception) {
            text
        }.ifEmpty { "Something went wrong" }
    }
}
