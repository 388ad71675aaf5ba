/*
 * Shows the animated splash logo, asks the view model whether a newer build exists, and then
 * either moves the user on or downloads and installs the update. onCreate registers a receiver for
 * download-complete broadcasts, observes verifyVersionResult and posts the version check so it
 * runs after setup. Choosing Update enqueues a DownloadManager request and keeps its file name and
 * id in randomSuffix and downloadId. The receiver uses those two fields to find and match the
 * finished APK. The APK goes to the system installer only when its package name and signers match
 * the installed app; otherwise it is deleted and navigation continues.
 */
package com.brivatro.retailer.ui

import android.app.DownloadManager
import android.app.ProgressDialog
import android.content.BroadcastReceiver
import android.content.Context
import android.content.Intent
import android.content.IntentFilter
import android.content.pm.PackageManager
import android.net.Uri
import android.os.Build
import android.os.Bundle
import android.os.Environment
import android.os.Handler
import android.view.View
import androidx.activity.viewModels
import androidx.appcompat.app.AlertDialog
import androidx.core.content.FileProvider
import androidx.lifecycle.Observer
import app.ui.PlatformCompat.registerReceiverCompat
import base.BaseActivity
import com.bds.retailer.R
import com.brivatro.retailer.utils.UserSession
import com.brivatro.retailer.viewmodel.SplashScreenViewModel
import com.brivatro.retailer.viewmodel.SplashScreenViewModelFactory
import databinding.ActivitySplashScreenBinding
import java.io.File
import java.util.Random

class SplashScreenActivity : BaseActivity() {

    private lateinit var binding: ActivitySplashScreenBinding
    private val splashScreenViewModel: SplashScreenViewModel by viewModels { SplashScreenViewModelFactory() }
    /**
     * Id of the enqueued update download. It stays 0 until startUpdateDownload runs, and the
     * receiver ignores any completion whose id differs from it.
     */
    private var downloadId = DEFAULT_VALUE.toLong()
    // Declare downloadReceiver as a property of the activity
    private lateinit var downloadReceiver: DownloadReceiver
    /**
     * File name stem of the pending update APK. startUpdateDownload picks it, and the receiver
     * rebuilds the same path from it.
     */
    var randomSuffix:String ?=null
    /**
     * Spinner shown while downloading; only the receiver dismisses it, when the matching download
     * completes.
     */
    private var progressDialog: ProgressDialog? = null
    private var downloadManager: DownloadManager? = null
    companion object {
        const val DEFAULT_VALUE = 0
    }
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        binding = ActivitySplashScreenBinding.inflate(layoutInflater)
        setContentView(binding.root)
        binding.tvPoweredBy.visibility =View.GONE
        // Must be set before startUpdateDownload runs, because that method dereferences it with
        // !!.
        downloadManager = getSystemService(DOWNLOAD_SERVICE) as DownloadManager
        downloadReceiver = DownloadReceiver() // Initialize the receiver

        // Register the receiver
        val filter = IntentFilter(DownloadManager.ACTION_DOWNLOAD_COMPLETE)
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
            registerReceiverCompat(this, downloadReceiver, filter)
        } else {
            registerReceiver(downloadReceiver, filter)
        }
        val animation = android.view.animation.AnimationUtils.loadAnimation(this, R.anim.logo_animation)
        binding.logoImage.startAnimation(animation)
        // Posted to the main thread's queue, so the version request starts after onCreate returns,
        // by which point the observer below is attached.
        Handler().post {
            checkForUpdate()
        }
        splashScreenViewModel.verifyVersionResult.observe(this,Observer{ result ->
                val response = result.getContentIfNotHandled()
                // Only non-null content is acted on. Every branch below ends in navigation except
                // the Update choice, which waits for the download receiver instead.
                if (response != null) {
                    if (response.isSuccess) {
                        val data = response.getOrThrow()
                        if (data.status == true) {
                            // The update is offered only when status and isUpdate are both true; a
                            // false or null value in either goes straight to the next screen.
                            if(data.isUpdate == true){
                                AlertDialog.Builder(this)
                                    .setTitle("Update Available")
                                    .setMessage("A new version of the app is available. Do you want to update now?")
                                    .setPositiveButton("Update") { dialog, _ ->
                                        startUpdateDownload(data.updateUrl as String)
                                        dialog.dismiss()
                                    }
                                    .setNegativeButton("Later") { dialog, _ ->
                                        navigateToNextScreen()
                                        dialog.dismiss()
                                    }
                                    .show()
                            }else{
                                navigateToNextScreen()
                            }

                        }else{
                            navigateToNextScreen()
                        }


                    }
                    // Only a failed Result carries an exception, so this is the failure path; on
                    // success exceptionOrNull is null and navigation has already happened above.
                    val exception = response.exceptionOrNull()
                    if (exception != null) {
                        navigateToNextScreen()
                    }
                }
            })
    }
    /**
     * Receives every download-complete broadcast. Only the one whose id equals downloadId is
     * handled, and a missing id extra reads as -1.
     */
    inner class DownloadReceiver : BroadcastReceiver() {
        override fun onReceive(context: Context, intent: Intent) {
            val id = intent.getLongExtra(DownloadManager.EXTRA_DOWNLOAD_ID, -1)
            if (id == downloadId) {
                progressDialog?.dismiss()
                // Download complete, install the APK
                val apkPath = Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_DOWNLOADS).toString() + "/$randomSuffix.apk"
                val apkFile = File(apkPath)
                // Only hand the package to the installer when it is this app, signed by the same key
                if (!hasSameSigner(apkFile)) {
                    apkFile.delete()
                    navigateToNextScreen()
                    return
                }
                val apkUri = FileProvider.getUriForFile(
                    this@SplashScreenActivity,
                    "com.bds.retailer.fileprovider", // Must match the authority in manifest
                    apkFile
                )
                // ACTION_VIEW with the package-archive MIME type hands the APK to the system
                // installer, and the read grant lets the installer open the content URI.
                val installIntent = Intent(Intent.ACTION_VIEW)
                installIntent.setDataAndType(apkUri, "application/vnd.android.package-archive")
                installIntent.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION)
                startActivity(installIntent)
            }
        }
    }
    /**
     * Routes on the USER_LOGGED_IN flag: true opens MainActivity, while false or absent opens
     * LoginActivity. Either way finish removes the splash from the back stack.
     */
    fun navigateToNextScreen(){
        val sharedPref = UserSession.sharedPreferences
        val isFirstLaunch = sharedPref.getBoolean("USER_LOGGED_IN",false)
        if (isFirstLaunch) {
            val intent = Intent(this, MainActivity::class.java)
            startActivity(intent)
        } else {
            val intent = Intent(this, LoginActivity::class.java)
            startActivity(intent)
        }
        finish()
    }

    override fun onDestroy() {
        super.onDestroy()
        // Unregister the receiver
        try {
            // unregisterReceiver throws IllegalArgumentException when the receiver is not
            // registered, so the call is wrapped and the error is only printed.
            unregisterReceiver(downloadReceiver)
        } catch (e: Exception) {
            e.printStackTrace()
        }
    }

    fun startUpdateDownload(downloadUrl: String) {
        // nextInt(9000) yields 0..8999, and adding 1000 gives 1000..9999; for example, 0 becomes
        // update_1000.
        randomSuffix = "update_${Random().nextInt(9000) + 1000}" // random 4-digit number
        val request = DownloadManager.Request(Uri.parse(downloadUrl)).apply {
            setDestinationInExternalPublicDir(Environment.DIRECTORY_DOWNLOADS, "$randomSuffix.apk") // Unique name
        }
        // Enqueue download
        downloadId = downloadManager!!.enqueue(request)
        // Show simple progress dialog
        progressDialog = ProgressDialog(this).apply {
            setProgressStyle(ProgressDialog.STYLE_SPINNER) // Simple spinner
            setMessage("Downloading...") // Message text
            setCancelable(false) // Prevent canceling by back/touch
            show()
        }
    }
    private fun checkForUpdate() {
        splashScreenViewModel.verifyVersion()
    }

    /**
     * Returns true only when the archive parses, declares this app's package name and has a
     * non-empty signer set equal to the installed app's signers; any exception yields false. API
     * 28 and above read signingInfo.apkContentsSigners, while older releases read the deprecated
     * signatures array, hence the suppression.
     */
    @Suppress("DEPRECATION")
    private fun hasSameSigner(apkFile: File): Boolean {
        return try {
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.P) {
                val flags = PackageManager.GET_SIGNING_CERTIFICATES
                val archive = packageManager.getPackageArchiveInfo(apkFile.path, flags)
                val installed = packageManager.getPackageInfo(packageName, flags)
                val archiveSigners = archive?.signingInfo?.apkContentsSigners?.toSet()
                val installedSigners = installed.signingInfo?.apkContentsSigners?.toSet()
                // Sets are compared, so signer order does not matter, and a null archive fails the
                // package-name test.
                archive?.packageName == packageName && !archiveSigners.isNullOrEmpty() && archiveSigners == installedSigners
            } else {
                val flags = PackageManager.GET_SIGNATURES
                val archive = packageManager.getPackageArchiveInfo(apkFile.path, flags)
                val installed = packageManager.getPackageInfo(packageName, flags)
                val archiveSigners = archive?.signatures?.toSet()
                val installedSigners = installed.signatures?.toSet()
                archive?.packageName == packageName && !archiveSigners.isNullOrEmpty() && archiveSigners == installedSigners
            }
        } catch (e: Exception) {
            e.printStackTrace()
            false
        }
    }
}
