package com.brivatro.retailer.ui

import android.content.Context

/** Values the app keeps in its default preferences, such as the push registration id. */
object AndroidUtils {
    fun getAppKey(context: Context, key: String): String =
        context.getSharedPreferences(context.packageName + "_preferences", Context.MODE_PRIVATE).getString(key, "") ?: ""
}
