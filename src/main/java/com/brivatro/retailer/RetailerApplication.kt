package com.brivatro.retailer

import android.app.Application
import com.brivatro.retailer.utils.UserSession

/** Opens the stored session before any screen reads it. */
class RetailerApplication : Application() {
    override fun onCreate() {
        super.onCreate()
        UserSession.init(this)
    }
}
