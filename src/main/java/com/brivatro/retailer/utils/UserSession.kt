/*
 * Every property reads or writes its own key in one private preferences file on each access, so
 * nothing is cached in memory. Writes go through apply, so later reads in the process see them at
 * once while the disk write finishes in the background.
 */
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
    /**
     * Set by init; touching any property before init throws UninitializedPropertyAccessException.
     */
    lateinit var sharedPreferences: SharedPreferences

    fun init(context: Context) {
        sharedPreferences = context.getSharedPreferences("UserSession", Context.MODE_PRIVATE)
    }

    /**
     * Flags read false when their key was never written.
     */
    var loggedIn by flag("USER_LOGGED_IN")
    var mpinSetState by flag("MPIN_SET")
    /**
     * Renames the Java getter to userId so that it does not clash with the JVM signature of
     * getUSER_ID below.
     */
    @get:JvmName("userId")
    var USER_ID by text("USER_ID")
    /**
     * Plain text values read as an empty string when their key is absent.
     */
    var USER_NAME by text("USER_NAME")
    var USER_MOB by text("USER_MOB")
    var USER_ACCESS_TOKEN by text("USER_ACCESS_TOKEN")
    var TPIN by text("TPIN")
    var OLDDEVICE by text("OLDDEVICE")
    var NEWDEVICE by text("NEWDEVICE")
    var ENACH by text("ENACH")
    var ROOTONEENABLED by text("ROOTONEENABLED")
    var ROOTTWOENABLED by text("ROOTTWOENABLED")
    var ROOTNINENABLED by text("ROOTNINENABLED")
    /**
     * Optional text reads null when absent; assigning null makes putString remove the key.
     */
    var RETAILER_NAME by optionalText("RETAILER_NAME")
    var RETAILER_MOBILE by optionalText("RETAILER_MOBILE")
    var RETAILER_EMAIL by optionalText("RETAILER_EMAIL")
    var RETAILER_STATE by optionalText("RETAILER_STATE")
    var RETAILER_CITY by optionalText("RETAILER_CITY")
    var RETAILER_MSG by optionalText("RETAILER_MSG")
    var RETAILER_NOTICE by optionalText("RETAILER_NOTICE")
    var RETAILER_MPIN by flag("RETAILER_MPIN")
    var WALLET_ENABLED by flag("WALLET_ENABLED")
    var DISABLED by flag("DISABLED")
    var REPORT by flag("REPORT")
    var SETUP_REQUIRED by flag("SETUP_REQUIRED")
    var SELF_UPDATE by flag("SELF_UPDATE")

    /** USER_ID in the getter form that the KYC and retailer-table screens call. */
    fun getUSER_ID() = USER_ID

    /** Called after the flags change; they live in the preferences already, so nothing is left to restore. */
    fun restoreFlags() {}

    /**
     * Each set opens a fresh editor, so changing several flags makes several separate writes.
     */
    private fun flag(key: String) = object : ReadWriteProperty<Any?, Boolean> {
        override fun getValue(thisRef: Any?, property: KProperty<*>) = sharedPreferences.getBoolean(key, false)
        override fun setValue(thisRef: Any?, property: KProperty<*>, value: Boolean) =
            sharedPreferences.edit().putBoolean(key, value).apply()
    }

    private fun optionalText(key: String) = object : ReadWriteProperty<Any?, String?> {
        override fun getValue(thisRef: Any?, property: KProperty<*>) = sharedPreferences.getString(key, null)
        override fun setValue(thisRef: Any?, property: KProperty<*>, value: String?) =
            sharedPreferences.edit().putString(key, value).apply()
    }

    private fun text(key: String) = object : ReadWriteProperty<Any?, String> {
        // getString is nullable to Kotlin, so the elvis keeps this property's type non-null.
        override fun getValue(thisRef: Any?, property: KProperty<*>) = sharedPreferences.getString(key, "") ?: ""
        override fun setValue(thisRef: Any?, property: KProperty<*>, value: String) =
            sharedPreferences.edit().putString(key, value).apply()
    }
}
