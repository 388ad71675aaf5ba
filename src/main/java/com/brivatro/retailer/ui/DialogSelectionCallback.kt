/*
 * Finishes a picker dialog once the user picks an item: mode decides which screen target is, which
 * field view is, and which state on that screen takes the picked value, after which the dialog is
 * dismissed. Each branch casts target, view, dialog and value to the types it expects, so a mode
 * paired with the wrong objects throws ClassCastException.
 */
package com.brivatro.retailer.ui

import android.app.AlertDialog
import android.app.Dialog
import android.widget.EditText
import android.widget.TextView
import com.brivatro.retailer.data.model.Brand
import com.brivatro.retailer.data.model.CountryCode
import com.brivatro.retailer.ui.fragment.RegisterDeviceFragment

// Handles a picked country code, country, state or brand; mode selects which picker this serves
class DialogSelectionCallback(
    val target: Any,
    val view: TextView,
    val dialog: Dialog,
    val mode: Int
) : (Any?) -> Unit {

    override fun invoke(value: Any?) {
        when (mode) {
            0 -> {
                val activity = target as LoginActivity
                val selectedCountry = value as CountryCode
                val textView = view
                val alertDialog = dialog as AlertDialog
                // A phone code of 91 is shown as "+91".
                textView.setText("+" + selectedCountry.phonecode)
                alertDialog.dismiss()
            }
            1 -> {
                val activity = target as RetailerFormActivity
                val et = view as EditText
                val alertDialog = dialog as AlertDialog
                val country = value as CountryCode
                activity.countryCode = country.id.toString()
                et.setText(country.name.toString())
                // Clearing state and city keeps no pick made under the previously chosen country
                // on screen.
                activity.binding.etState.setText("")
                activity.binding.etCity.setText("")
                alertDialog.dismiss()
            }
            2 -> {
                val activity = target as RetailerFormActivity
                val et = view as EditText
                // Unlike the other branches, this one expects the androidx AlertDialog, so a
                // platform dialog passed with mode 2 fails this cast.
                val stateDialog = dialog as androidx.appcompat.app.AlertDialog
                val state = value as CountryCode
                activity.stateCode = state.id.toString()
                et.setText(state.name.toString())
                // Only the city is cleared here; the chosen country stays.
                activity.binding.etCity.setText("")
                stateDialog.dismiss()
            }
            else -> {
                val fragment = target as RegisterDeviceFragment
                val tvSelectBrand = view as EditText
                val brandDialog = dialog as AlertDialog
                val selectedBrand = value as Brand
                // The brand id is stored as it comes, while the name shown goes through
                // toString().
                fragment.brandId = selectedBrand.brand_id
                tvSelectBrand.setText(selectedBrand.brand_name.toString())
                brandDialog.dismiss()
            }
        }
    }
}
