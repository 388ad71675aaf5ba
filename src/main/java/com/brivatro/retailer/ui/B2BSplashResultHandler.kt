/*
 * Handles three kinds of asynchronous results, picked by the kind given at construction: 0 fills
 * the B2B banner slider, 1 fills the B2B product list, and any other value checks the splash
 * screen's app version. Each branch casts the activity and the input to the types that branch
 * expects. A handler built with a kind that does not match its activity or its result type
 * therefore fails with a ClassCastException. Every branch returns Unit. The (Any?) -> Any? shape
 * matches what the LiveDataObserverAdapter classes accept.
 */
package com.brivatro.retailer.ui

import adapter.BannerSliderAdapter
import adapter.ProductAdapter
import android.content.pm.PackageManager
import android.view.View
import android.widget.Toast
import com.bds.retailer.R
import com.brivatro.retailer.data.model.AppVersionDetails
import com.brivatro.retailer.data.model.BannerResponse
import com.brivatro.retailer.data.model.Product
import com.brivatro.retailer.data.model.ProductResponse
import com.brivatro.retailer.data.model.VerifyAppVersionResponse
import com.google.gson.Gson
import com.google.gson.reflect.TypeToken

/**
 * kind is fixed at construction, so one instance serves one result stream and one activity type.
 */
class B2BSplashResultHandler(val activity: ThemedActivity, val kind: Int) : (Any?) -> Any? {
    override fun invoke(input: Any?): Any? {
        when (kind) {
            0 -> {
                val b2b = activity as B2BActivity
                val result = input as kotlin.Result<*>
                if (result.isSuccess) {
                    val value = result.getOrNull() as BannerResponse
                    // Banners appear only when status is true and the list is non-empty; otherwise
                    // the slider keeps its current state and nothing is reported.
                    if (value.getStatus() && value.getData() != null && !value.getData().isEmpty()) {
                        b2b.binding.sliderView.setSliderAdapter(BannerSliderAdapter(value.getData()))
                        b2b.binding.sliderView.startAutoCycle()
                    }
                }
                result.exceptionOrNull()
                return kotlin.Unit
            }
            1 -> {
                val b2b = activity as B2BActivity
                // Unlike the other two branches, a null input is accepted here and does nothing.
                val result = input as kotlin.Result<*>?
                if (result != null) {
                    if (result.isSuccess) {
                        val value = result.getOrNull() as ProductResponse
                        if (value.getStatus() && value.getData() != null && value.getData().size > 0) {
                            // The data goes through Gson twice, once to a JSON tree and back with
                            // a TypeToken, so the adapter receives a list typed as List<Product>.
                            val jsonArray = Gson().toJsonTree(value.getData()).getAsJsonArray()
                            val list = Gson().fromJson<List<Product>>(jsonArray, object : TypeToken<List<Product>>() {}.type)!!
                            b2b.binding.productList.setAdapter(ProductAdapter(list))
                        }
                    }
                    val error = result.exceptionOrNull()
                    if (error != null) {
                        // The fixed text is used only when the exception has no localized message.
                        val errorMsg = error.getLocalizedMessage() ?: "Failed to load support details"
                        Toast.makeText(b2b, errorMsg, Toast.LENGTH_SHORT).show()
                    }
                }
                return kotlin.Unit
            }
            else -> {
                val splash = activity as SplashScreenActivity
                val result = input as kotlin.Result<*>
                if (result.isSuccess) {
                    val value = result.getOrNull() as VerifyAppVersionResponse
                    if (value.getStatus()) {
                        val data = value.getData()
                        // Only the first entry of the version list is used; a null or empty list
                        // gives null and the splash moves on without a prompt.
                        val apkData = if (data != null) data.getOrNull(0) as AppVersionDetails? else null
                        if (apkData != null) {
                            val apkFileName = apkData.getApkFile()
                            val versionCodeStr = apkData.getVersionCode()
                            val apkVersionName = apkData.getApkVersion()
                            val pm = splash.getPackageManager()
                            var packageInfo = try {
                                pm.getPackageInfo(splash.getPackageName(), 0)
                            } catch (e: PackageManager.NameNotFoundException) {
                                e.printStackTrace()
                                null
                            }
                            val builder = android.app.AlertDialog.Builder(splash)
                            val dialogView = android.view.LayoutInflater.from(splash).inflate(R.layout.update_alert_dialouge, null)
                            builder.setView(dialogView)
                            builder.setCancelable(false)
                            val dialog = builder.create()
                            val window = dialog.getWindow()!!
                            // The DialogTheme animations are set on the window attributes before
                            // the dialog can be shown.
                            window.getAttributes().windowAnimations = R.style.DialogTheme
                            // A code that is not an integer, such as "12a", parses to null and is
                            // handled like missing package info: no prompt.
                            val versionCode = if (versionCodeStr != null) versionCodeStr.toIntOrNull() else null
                            // The update prompt is only shown when the server has a newer build than the installed one
                            if (packageInfo == null || versionCode == null) {
                                dialog.dismiss()
                                splash.navigateToNextScreen()
                            } else if (versionCode == packageInfo.versionCode && apkVersionName == packageInfo.versionName) {
                                dialog.dismiss()
                                splash.navigateToNextScreen()
                            } else if (packageInfo.versionCode > versionCode) {
                                dialog.dismiss()
                                splash.navigateToNextScreen()
                            } else {
                                dialog.show()
                                val okBtn = dialogView.findViewById<View>(R.id.ok_btn)
                                // This branch does not call navigateToNextScreen. The OK click
                                // goes to MultiActionClickListener with kind 2, the APK file name
                                // and the activity.
                                okBtn.setOnClickListener(MultiActionClickListener(2, apkFileName, splash))
                            }
                        } else {
                            splash.navigateToNextScreen()
                        }
                    } else {
                        splash.navigateToNextScreen()
                    }
                }
                // A failed version check also moves on, so an error here still leaves the splash
                // screen; success with status false does the same above.
                val error = result.exceptionOrNull()
                if (error != null) {
                    splash.navigateToNextScreen()
                }
                return kotlin.Unit
            }
        }
    }
}
