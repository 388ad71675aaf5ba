/*
 * Handles three result streams for the login screen, picked by kind: 0 opens a searchable
 * country-code picker from a one-shot Event, 1 shows or hides the progress bar from a Boolean, and
 * any other value acts on the login request's result. Each branch casts its input to the type it
 * expects, so kind must match what the observed source emits. Every branch returns Unit.
 */
package com.brivatro.retailer.ui

import adapter.CountryListAdapter
import android.app.AlertDialog
import android.content.Intent
import android.view.LayoutInflater
import android.widget.EditText
import android.widget.TextView
import android.widget.Toast
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.bds.retailer.R
import com.brivatro.retailer.data.model.CountryCode
import com.brivatro.retailer.data.model.CountryCodeResponseModel
import com.brivatro.retailer.data.model.LoginResponse

class LoginResultHandler(val activity: LoginActivity, val kind: Int) : (Any?) -> Any? {
    override fun invoke(input: Any?): Any? {
        when (kind) {
            0 -> {
                val event = input as com.brivatro.retailer.utils.Event<*>
                // When getContentIfNotHandled returns null, the whole branch does nothing.
                val content = event.getContentIfNotHandled() as kotlin.Result<*>?
                if (content != null) {
                    if (content.isSuccess) {
                        val value = content.getOrNull() as CountryCodeResponseModel
                        if (value.getStatus()) {
                            // With status true but a null or empty list, nothing is shown; only
                            // status false gives the fetch toast.
                            if (value.getData() != null && !value.getData().isEmpty()) {
                                val data = value.getData()
                                val countryCodeText: TextView = activity.binding.tvIndiaCode
                                val dialog = AlertDialog.Builder(activity).create()
                                // The dialog is created before its view is set so that the same
                                // instance can go to the selection callback along with the code
                                // TextView. The cast requires the data to be an ArrayList at
                                // runtime.
                                val adapter = CountryListAdapter(data as java.util.ArrayList<CountryCode>, DialogSelectionCallback(activity, countryCodeText, dialog, 0))
                                val dialogView = LayoutInflater.from(activity).inflate(R.layout.dialog_country_list, null)
                                val recyclerView = dialogView.findViewById<RecyclerView>(R.id.recyclerView)
                                val searchEditText = dialogView.findViewById<EditText>(R.id.et_search)
                                // Text typed in the search box is forwarded to the adapter through
                                // ForwardingTextWatcher with kind 0.
                                searchEditText!!.addTextChangedListener(ForwardingTextWatcher(adapter, 0))
                                recyclerView.setLayoutManager(LinearLayoutManager(activity))
                                recyclerView.setAdapter(adapter)
                                dialog.setView(dialogView)
                                dialog.show()
                            }
                        } else {
                            Toast.makeText(activity, "Unable to fetch data !!", Toast.LENGTH_SHORT).show()
                        }
                    }
                    // Errors are reported separately from the status check, using a fixed text
                    // when the exception has no localized message.
                    val error = content.exceptionOrNull()
                    if (error != null) {
                        val msg = error.getLocalizedMessage() ?: "Something went wrong"
                        Toast.makeText(activity, msg, Toast.LENGTH_SHORT).show()
                    }
                }
                return kotlin.Unit
            }
            1 -> {
                // Input that is not a Boolean throws a ClassCastException here.
                val value = input as kotlin.Boolean
                if (value) {
                    activity.binding.progressBar.setVisibility(android.view.View.VISIBLE)
                } else {
                    activity.binding.progressBar.setVisibility(android.view.View.GONE)
                }
                return kotlin.Unit
            }
            else -> {
                val result = input as kotlin.Result<*>
                if (result.isSuccess) {
                    val value = result.getOrNull() as LoginResponse
                    // Only the exact string "success" opens OTP verification; any other result
                    // shows the server's message.
                    if (value.getResult() == "success") {
                        // The phone number is read from the activity when the result arrives and
                        // passed under the "phone" extra.
                        activity.startActivity(Intent(activity, LoginOtpVerificationActivity::class.java).putExtra("phone", activity.phoneNumber))
                    } else {
                        Toast.makeText(activity, value.getMessage(), Toast.LENGTH_SHORT).show()
                    }
                }
                val error = result.exceptionOrNull()
                if (error != null) {
                    val msg = error.getLocalizedMessage() ?: "Something went wrong"
                    Toast.makeText(activity, msg, Toast.LENGTH_SHORT).show()
                }
                return kotlin.Unit
            }
        }
    }
}
