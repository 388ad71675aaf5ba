/*
 * Applies the device screen's observed values to DevicesFragment, with each kind casting its input
 * as the class comment describes. The Event-wrapped kinds act only when getContentIfNotHandled
 * returns non-null content. The parental, anti-theft and diagnostics kinds share one shape. On
 * success with a true status, each builds a new adapter, writes the count into the search hint,
 * reapplies any search text already typed and attaches the adapter to the shared rvDevices list.
 * As a result, whichever list arrives last is the one shown.
 */
package com.brivatro.retailer.ui.fragment

import adapter.AntiTheftAdapter
import adapter.DiagnosticsAdapter
import adapter.ParentalAdapter
import android.app.Dialog
import android.os.Handler
import android.os.Looper
import android.view.Window
import android.widget.Toast
import com.bds.retailer.R
import com.brivatro.retailer.data.model.DeviceListResponse
import com.brivatro.retailer.data.model.ParentalListResponse
import com.brivatro.retailer.utils.DialogUtils
import com.brivatro.retailer.utils.Event
import app.task.DispatchRunnable
import utils.textValue

/**
 * kind decides how input is cast: 0 is the loading flag, 1 an Event whose success shows a retry
 * dialog, 2 the device list, 3 the parental list, 4 the anti-theft list, and any other value the
 * diagnostics list.
 */
class DevicesResultHandler(private val kind: Int, private val fragment: DevicesFragment) : (Any?) -> Unit {
    override fun invoke(input: Any?) {
        when(kind) {
            0 -> { 
                val it = input as Boolean
                // True shows the shared loader and false dismisses it if one exists.
                it.let { if (it) DialogUtils.showLoader(fragment.requireActivity()) else DialogUtils.loadingDialog?.dismiss() }
            }
            1 -> (input as Event<Result<*>>).getContentIfNotHandled()?.let {
                // Only a non-failed result opens the dialog; a failure here shows nothing, not
                // even a toast.
                if (!it.isFailure) {
                    val dialog = Dialog(fragment.requireActivity(), R.style.Theme_Dialog1)
                    dialog.requestWindowFeature(Window.FEATURE_NO_TITLE)
                    // The dialog cannot be cancelled by the user. It is handed to
                    // DispatchRunnable, together with the fragment, one second later on the main
                    // thread.
                    dialog.setCancelable(false)
                    dialog.setContentView(R.layout.retry_dialog_account_verify)
                    dialog
                        .show()
                    Handler(Looper.getMainLooper()).postDelayed(DispatchRunnable(4, fragment, dialog),1000)
                }
            }
            // The device list is handled by the fragment itself rather than here.
            2 -> fragment.handleDeviceListResult(input as Event<Result<DeviceListResponse>>)
            3 -> (input as Event<Result<ParentalListResponse>>).getContentIfNotHandled()?.let {
                // b holds the value or null, and e the failure flag, so b is only cast when e is
                // false.
                val (b, e) = it.getOrNull() to it.isFailure
                if (!e) {
                    val response = b as ParentalListResponse
                    if (response.status) {
                        val list = response.data
                        if (list != null) {
                            // With 12 entries the hint reads "( Parental 12 )".
                            fragment.binding.etSearch.hint = "( Parental ${list.size} )"
                            fragment.parentalListAdapter = ParentalAdapter(list)
                            val text = fragment.binding.etSearch.textValue()
                            // Filtering right away keeps the new adapter in step with text typed
                            // before the list arrived, instead of showing the full list.
                            if (text.isNotEmpty()) {
                                fragment.parentalListAdapter?.filterList(text)
                            }
                            fragment.binding.rvDevices.adapter = fragment.parentalListAdapter
                        }
                    } else {
                        // A false status drops the count from the hint but leaves the current
                        // adapter in place, so the previous list stays visible.
                        fragment.binding.etSearch.hint = "( Parental )"
                    }
                }
                it.exceptionOrNull()?.let { Toast.makeText(fragment.requireActivity(), it.localizedMessage ?: "Something went wrong", Toast.LENGTH_SHORT).show() }
            }
            // The anti-theft kind also reads a ParentalListResponse, but wraps it in
            // AntiTheftAdapter.
            4 -> (input as Event<Result<ParentalListResponse>>).getContentIfNotHandled()?.let {
                val (b, e) = it.getOrNull() to it.isFailure
                if (!e) {
                    val response = b as ParentalListResponse
                    if (response.status) {
                        val list = response.data
                        if (list != null) {
                            fragment.binding.etSearch.hint = "( AntiTheft ${list.size} )"
                            fragment.antiTheftListAdapter  = AntiTheftAdapter(list)
                            val text = fragment.binding.etSearch.textValue()
                            if (text.isNotEmpty()) {
                                fragment.antiTheftListAdapter?.filterList(text)
                            }
                            fragment.binding.rvDevices.adapter =  fragment.antiTheftListAdapter
                        }
                    } else {
                        fragment.binding.etSearch.hint = "( AntiTheft )"
                    }
                }
                it.exceptionOrNull()?.let { Toast.makeText(fragment.requireActivity(), it.localizedMessage ?: "Something went wrong", Toast.LENGTH_SHORT).show() }
            }
            else -> (input as Event<Result<DeviceListResponse>>).getContentIfNotHandled()?.let {
                val (b, e) = it.getOrNull() to it.isFailure
                if (!e) {
                    val response = b as DeviceListResponse
                    // Only true passes this check; any other value takes the else branch.
                    if (response.status == true) {
                        val list = response.data
                        if (list != null) {
                            fragment.binding.etSearch.hint = "( Diagnostics ${list.size} )"
                            fragment.diagnosticsListAdapter  = DiagnosticsAdapter(list)
                            val text = fragment.binding.etSearch.textValue()
                            if (text.isNotEmpty()) {
                                fragment.diagnosticsListAdapter?.filterList(text)
                            }
                            fragment.binding.rvDevices.adapter = fragment.diagnosticsListAdapter
                        }
                    } else {
                        fragment.binding.etSearch.hint = "( Diagnostics )"
                    }
                }
                // Failures show the exception's message, or a fixed fallback text, and leave the
                // list unchanged.
                it.exceptionOrNull()?.let { Toast.makeText(fragment.requireActivity(), it.localizedMessage ?: "Something went wrong", Toast.LENGTH_SHORT).show() }
            }
        }
    }
}
