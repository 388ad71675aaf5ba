package com.brivatro.retailer.utils

import android.content.Context
import android.content.SharedPreferences
import kotlin.properties.ReadWriteProperty
import kotlin.reflect.KProperty

/**
 * The signed-in retailer's session, kept in SharedPreferences so that it outlives the process:
 * the splash screen reads USER_LOGGED_IN on the next cold start. RetailerApplication calls init.
 */
object UserSession {
    lateinit var sharedPreferences: SharedPreferences

    fun init(context: Context) {
        sharedPreferences = context.getSharedPreferences("UserSession", Context.MODE_PRIVATE)
    }

    var loggedIn by flag("USER_LOGGED_IN")
    var mpinSetState by flag("MPIN_SET")
    var USER_ID by text("USER_ID")
    var USER_NAME by text("USER_NAME")
    var USER_MOB by text("USER_MOB")
    var USER_ACCESS_TOKEN by text("USER_ACCESS_TOKEN")
    var TPIN by text("TPIN")
    var OLDDEVICE by text("OLDDEVICE")
    var NEWDEVICE by text("NEWDEVICE")
    var ENACH by text("ENACH")
    var ROOTONEENABLED by text("ROOTONEENABLED")
    var ROOTTWOENABLED by text("ROOTTWOENABLED")
    var ROOTNINEENABLED by text("ROOTNINEENABLED")

    private fun flag(key: String) = object : ReadWriteProperty<Any?, Boolean> {
        override fun getValue(thisRef: Any?, property: KProperty<*>) = sharedPreferences.getBoolean(key, false)
        override fun setValue(thisRef: Any?, property: KProperty<*>, value: Boolean) =
            sharedPreferences.edit().putBoolean(key, value).apply()
    }

    private fun text(key: String) = object : ReadWriteProperty<Any?, String> {
        override fun getValue(thisRef: Any?, property: KProperty<*>) = sharedPreferences.getString(key, "") ?: ""
        override fun setValue(thisRef: Any?, property: KProperty<*>, value: String) =
            sharedPreferences.edit().putString(key, value).apply()
    }
}
