/*
 * Handles values observed by the KYC screen: kind 0 is the loading flag, and any other kind is a
 * possibly null Result<LoginResponse>. On success the server message is always shown. Only a
 * status string equal to "true" then leaves the screen, either by going back or by popping the
 * back stack and showing HomeFragment.
 */
package com.brivatro.retailer.ui.fragment

import android.view.View
import android.widget.Toast
import com.bds.retailer.R
import com.brivatro.retailer.data.model.LoginResponse
import com.brivatro.retailer.utils.DialogUtils

class KycResultHandler(private val kind: Int, private val fragment: KycFragment) : (Any?) -> Unit {
    /**
     * The function has an expression body, so each branch ends in Unit to give the when a Unit
     * value.
     */
    override fun invoke(t: Any?): Unit = when(kind) {
        0 -> { 
            val it = t as Boolean
            it.let { if (it) { DialogUtils.showLoader(fragment.requireActivity())}else{
                DialogUtils.loadingDialog?.dismiss()
                // The progress bar is hidden only when loading ends, not when it starts.
                fragment.binding.progressBar.visibility = View.GONE
            } }
            Unit
        }
        else -> {
            // The cast allows null, and a null input is ignored without any message.
            t as Result<LoginResponse>?
            t?.let {
                val (b, e) = it.getOrNull() to it.isFailure
                if (!e) {
                    // This !! relies on a non-failed result carrying a response.
                    val response = b!!
                    DialogUtils.showMessage(fragment.requireActivity(), response.message)
                    // Status is compared as text, so "false" or any other string shows the message
                    // but keeps the user on this screen.
                    if (response.status == "true") {
                        // goBackOnSuccess chooses between a plain back press and replacing the
                        // flow with HomeFragment.
                        if (fragment.goBackOnSuccess) fragment.requireActivity().onBackPressed() else {
                            // The top back-stack entry is popped first, then HomeFragment is shown
                            // in frameContainer under the tag "homeFragment".
                            fragment.requireActivity().supportFragmentManager.popBackStack()
                            DialogUtils.showFragment(
                                HomeFragment(),
                                fragment.requireActivity().supportFragmentManager,
                                "homeFragment",
                                fragment.requireActivity().findViewById<View>(R.id.frameContainer)
                            )
                        }
                    }
                }
                // Failures show the exception's message, or a fixed fallback text, and do not
                // navigate.
                it.exceptionOrNull()?.let { Toast.makeText(fragment.requireActivity(), it.localizedMessage ?: "Something went wrong", Toast.LENGTH_SHORT).show() }
            }
            Unit
        }
    }
}
