package com.brivatro.retailer.utils

import android.app.Activity
import android.app.Dialog
import android.app.ProgressDialog
import android.content.Context
import android.net.ConnectivityManager
import android.view.View
import android.widget.ImageView
import android.widget.Toast
import androidx.appcompat.app.AlertDialog
import androidx.fragment.app.Fragment
import androidx.fragment.app.FragmentManager
import com.bumptech.glide.Glide
import java.util.UUID
import okhttp3.ResponseBody
import org.json.JSONObject

/** Dialogs, fragment swaps and error texts shared by the screens. */
object DialogUtils {
    /** The progress dialog on screen, if any. */
    @JvmField
    var loadingDialog: Dialog? = null

    /** The app's own alert dialog on screen, if any. */
    @JvmField
    var alertDialog: Dialog? = null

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

    /** Shows a progress dialog until loadingDialog is dismissed. */
    @JvmStatic
    fun showLoader(activity: Activity) {
        // A loader left by a screen that is gone has no window to leave.
        loadingDialog?.takeIf { it.ownerActivity?.isDestroyed == false }?.dismiss()
        loadingDialog = ProgressDialog(activity).apply {
            setMessage("Please wait...")
            setCancelable(false)
            show()
        }
    }

    @JvmStatic
    fun showMessage(context: Context, message: String?) {
        Toast.makeText(context, message ?: "", Toast.LENGTH_SHORT).show()
    }

    @JvmStatic
    fun showAlert(context: Context, title: String, message: String) {
        AlertDialog.Builder(context).setTitle(title).setMessage(message).setPositiveButton("Ok", null).show()
    }

    @JvmStatic
    fun isInternetAvailable(context: Context): Boolean {
        val manager = context.getSystemService(Context.CONNECTIVITY_SERVICE) as ConnectivityManager
        return manager.activeNetworkInfo?.isConnected == true
    }

    /** A fresh id for a verification request. */
    @JvmStatic
    fun generateRequestId(): String = UUID.randomUUID().toString()

    /** The tag of the fragment shown last, or "" when none is. */
    @JvmStatic
    fun currentTag(manager: FragmentManager): String = manager.fragments.lastOrNull()?.tag ?: ""

    /** Puts the fragment in the container in place of the one shown, with Back returning to it. */
    @JvmStatic
    fun showFragment(fragment: Fragment, manager: FragmentManager, tag: String, container: View?) {
        manager.beginTransaction().replace(container!!.id, fragment, tag).addToBackStack(tag).commit()
    }

    /** Puts the fragment over the one shown, with Back removing it. */
    @JvmStatic
    fun addFragment(fragment: Fragment, manager: FragmentManager, tag: String, container: View) {
        manager.beginTransaction().add(container.id, fragment, tag).addToBackStack(tag).commit()
    }

    /** Shows the QR image at url under "<title> QR". */
    @JvmStatic
    fun showQrDialog(activity: Activity, url: String?, title: String) {
        val image = ImageView(activity).apply { contentDescription = url; adjustViewBounds = true }
        Glide.with(activity).load(url).into(image)
        AlertDialog.Builder(activity).setTitle("$title QR").setView(image).setPositiveButton("Ok", null).show()
    }
}
