/*
 * Acts as a single observer lambda for RetailerFormActivity, branching on kind to interpret p1.
 * The three list kinds take an Event wrapping a Result of CountryCodeResponseModel. On a
 * successful non-empty response they build a dialog whose CountryListAdapter is filtered by a
 * ForwardingTextWatcher on the search field, and whose row choice is routed to a callback bound to
 * one input field. Kind 1 maps the create state to setLoading plus a result dialog or a Toast, and
 * kind 2 toggles the shared loader in DialogUtils.
 */
package com.brivatro.retailer.ui

import adapter.CountryListAdapter
import android.app.AlertDialog
import android.view.LayoutInflater
import android.widget.EditText
import android.widget.Toast
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.bds.retailer.R
import com.brivatro.retailer.data.model.CountryCode
import com.brivatro.retailer.data.model.CountryCodeResponseModel
import com.brivatro.retailer.utils.DialogUtils
import com.brivatro.retailer.utils.Event
import com.brivatro.retailer.viewmodel.CreateRetailerViewModel
import com.brivatro.retailer.viewmodel.CreateRetailerViewModel.CreateRetailerUiState.Loading

// Observers of RetailerFormActivity, selected by kind:
// 0, 3 and 4 show a searchable country list for an input field,
// 1 handles the create state, 2 shows or hides the progress dialog.
class RetailerFormCallbacks(val activity: RetailerFormActivity, val kind: Int) : (Any?) -> Any? {
    /**
     * Needed for casting the response data to ArrayList<CountryCode>, a generic cast that cannot
     * be checked at run time.
     */
    @Suppress("UNCHECKED_CAST")
    override fun invoke(p1: Any?): Any? {
        // Shown when a failure carries no localized message.
        val fallbackMessage = "Something went wrong"
        val that = activity
        when (kind) {
            0 -> {
                // If the event yields null content, this call shows neither a dialog nor a Toast.
                val result = (p1 as Event<*>).getContentIfNotHandled() as Result<*>?
                if (result != null) {
                    result.onSuccess { value ->
                        val model = value as CountryCodeResponseModel
                        if (model.status) {
                            // When status is true but the list is null or empty, the call ends
                            // with no dialog and no Toast, unlike the false-status case.
                            if (!model.data.isNullOrEmpty()) {
                                // This branch fills etCity. Its row choice goes to
                                // EditTextDialogCallbacks kind 4, and its search text goes to
                                // ForwardingTextWatcher kind 2.
                                val countryInput = that.binding.etCity
                                // The dialog is created before the adapter so the same instance
                                // can be passed to the selection callback and later given the
                                // inflated view.
                                val dialog = androidx.appcompat.app.AlertDialog.Builder(that).create()
                                val countries = model.data as ArrayList<CountryCode>
                                val callback = EditTextDialogCallbacks(countryInput, dialog, 4)
                                val countryAdapter = CountryListAdapter(countries, callback)
                                // Inflated with a null parent, since the view's only container is
                                // the dialog it is set on below.
                                val view = LayoutInflater.from(that).inflate(R.layout.dialog_country_list, null)
                                val recyclerView = view.findViewById<RecyclerView>(R.id.recyclerView)
                                view.findViewById<EditText>(R.id.et_search)
                                    .addTextChangedListener(ForwardingTextWatcher(countryAdapter, 2))
                                // The RecyclerView needs a layout manager before it can show the
                                // adapter's rows.
                                recyclerView.layoutManager = LinearLayoutManager(that)
                                recyclerView.adapter = countryAdapter
                                dialog.setView(view)
                                dialog.show()
                            }
                        } else {
                            Toast.makeText(that, "Unable to fetch data !!", Toast.LENGTH_SHORT).show()
                        }
                    }
                    // onSuccess and onFailure are both registered, but only the one matching the
                    // Result runs.
                    result.onFailure { e ->
                        Toast.makeText(that, e.localizedMessage ?: fallbackMessage, Toast.LENGTH_SHORT).show()
                    }
                }
            }
            1 -> {
                when (val state = p1 as CreateRetailerViewModel.CreateRetailerUiState) {
                    is Loading -> {
                        // Loading only raises the flag. The two end states lower it before showing
                        // their message.
                        that.setLoading(true)
                    }
                    is CreateRetailerViewModel.CreateRetailerUiState.Success -> {
                        that.setLoading(false)
                        val message = state.response.message
                        val builder = androidx.appcompat.app.AlertDialog.Builder(that)
                        builder.setTitle("Success")
                        builder.setMessage(message)
                        // The OK button is handled by DialogClickListener with kind 4.
                        builder.setPositiveButton("OK", DialogClickListener(that, 4))
                        // Not cancelable, so the dialog can only be left through the OK button and
                        // its DialogClickListener.
                        builder.setCancelable(false)
                        builder.show()
                    }
                    is CreateRetailerViewModel.CreateRetailerUiState.Error -> {
                        that.setLoading(false)
                        // Error uses a long Toast, while the list-fetch failures use short ones.
                        Toast.makeText(that, state.message, Toast.LENGTH_LONG).show()
                    }
                }
            }
            2 -> {
                // true shows the loader. false dismisses DialogUtils.loadingDialog and does
                // nothing when it is null.
                if (p1 as Boolean) {
                    DialogUtils.showLoader(that)
                } else {
                    DialogUtils.loadingDialog?.dismiss()
                }
            }
            3 -> {
                val result = (p1 as Event<*>).getContentIfNotHandled() as Result<*>?
                if (result != null) {
                    result.onSuccess { value ->
                        val model = value as CountryCodeResponseModel
                        if (model.status) {
                            if (!model.data.isNullOrEmpty()) {
                                // Same flow as kind 0, but this branch fills etCountry through
                                // DialogSelectionCallback kind 1 and filters with watcher kind 3.
                                // The dialog here is the platform android.app.AlertDialog.
                                val countryInput = that.binding.etCountry
                                val dialog = AlertDialog.Builder(that).create()
                                val countries = model.data as ArrayList<CountryCode>
                                val callback = DialogSelectionCallback(that, countryInput, dialog, 1)
                                val countryAdapter = CountryListAdapter(countries, callback)
                                val view = LayoutInflater.from(that).inflate(R.layout.dialog_country_list, null)
                                val recyclerView = view.findViewById<RecyclerView>(R.id.recyclerView)
                                view.findViewById<EditText>(R.id.et_search)
                                    .addTextChangedListener(ForwardingTextWatcher(countryAdapter, 3))
                                recyclerView.layoutManager = LinearLayoutManager(that)
                                recyclerView.adapter = countryAdapter
                                dialog.setView(view)
                                dialog.show()
                            }
                        } else {
                            // A false status shows this fixed message, whatever the data holds.
                            Toast.makeText(that, "Unable to fetch data !!", Toast.LENGTH_SHORT).show()
                        }
                    }
                    result.onFailure { e ->
                        Toast.makeText(that, e.localizedMessage ?: fallbackMessage, Toast.LENGTH_SHORT).show()
                    }
                }
            }
            else -> {
                val result = (p1 as Event<*>).getContentIfNotHandled() as Result<*>?
                if (result != null) {
                    result.onSuccess { value ->
                        val model = value as CountryCodeResponseModel
                        if (model.status) {
                            if (!model.data.isNullOrEmpty()) {
                                // Same flow again for etState, with DialogSelectionCallback kind 2
                                // and watcher kind 4. Every kind not matched above lands here.
                                val countryInput = that.binding.etState
                                val dialog = androidx.appcompat.app.AlertDialog.Builder(that).create()
                                val countries = model.data as ArrayList<CountryCode>
                                val callback = DialogSelectionCallback(that, countryInput, dialog, 2)
                                val countryAdapter = CountryListAdapter(countries, callback)
                                val view = LayoutInflater.from(that).inflate(R.layout.dialog_country_list, null)
                                val recyclerView = view.findViewById<RecyclerView>(R.id.recyclerView)
                                view.findViewById<EditText>(R.id.et_search)
                                    .addTextChangedListener(ForwardingTextWatcher(countryAdapter, 4))
                                recyclerView.layoutManager = LinearLayoutManager(that)
                                recyclerView.adapter = countryAdapter
                                dialog.setView(view)
                                dialog.show()
                            }
                        } else {
                            Toast.makeText(that, "Unable to fetch data !!", Toast.LENGTH_SHORT).show()
                        }
                    }
                    result.onFailure { e ->
                        Toast.makeText(that, e.localizedMessage ?: fallbackMessage, Toast.LENGTH_SHORT).show()
                    }
                }
            }
        }
        // Returned after every branch, as the function type requires a value.
        return Unit
    }
}
