/*
 * Turns the results of RegisterDeviceFragment's work into UI updates, with the constructor's kind
 * picking one branch of invoke and fixing the type that value must have. Most kinds unwrap an
 * Event holding a Kotlin Result through contentIfNotHandled, act on success and show the
 * exception's message in a toast on failure. Kinds 5 and 7 take a bare Result, kind 0 takes a
 * Boolean and any unlisted kind takes a Bitmap. A successful lookup either opens a searchable
 * picker dialog whose selection callback writes back into the fragment's binding, or sets fragment
 * fields such as setting and signatureBitmap. A value of the wrong type for the kind throws
 * ClassCastException.
 */
package com.brivatro.retailer.ui.fragment

import adapter.BrandListAdapter
import adapter.CountryListAdapter
import android.app.AlertDialog
import android.graphics.Bitmap
import android.graphics.Color
import android.view.LayoutInflater
import android.view.View
import android.widget.EditText
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.TextView
import android.widget.Toast
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.bds.retailer.R
import com.brivatro.retailer.data.model.Brand
import com.brivatro.retailer.data.model.BrandListRespone
import com.brivatro.retailer.data.model.CountryCode
import com.brivatro.retailer.data.model.CountryCodeResponseModel
import com.brivatro.retailer.data.model.ElegibilityCheckResponse
import com.brivatro.retailer.data.model.LoginResponse
import com.brivatro.retailer.data.model.SettingResponse
import com.brivatro.retailer.ui.DialogClickListener2
import com.brivatro.retailer.ui.DialogSelectionCallback
import com.brivatro.retailer.ui.ForwardingTextWatcher
import com.brivatro.retailer.utils.DialogUtils
import com.brivatro.retailer.utils.Event
import com.google.android.material.button.MaterialButton
import com.google.android.material.card.MaterialCardView
import com.google.android.material.dialog.MaterialAlertDialogBuilder

class SignatureCallback(
    private val fragment: RegisterDeviceFragment,
    private val kind: Int
) : (Any?) -> Unit {

    override fun invoke(value: Any?) {
        when (kind) {
            0 -> {
                // True shows the shared loader. False dismisses DialogUtils.loadingDialog through
                // a safe call, so nothing happens when no loader is held.
                val show = value as Boolean
                if (show) DialogUtils.showLoader(fragment.requireActivity())
                else DialogUtils.loadingDialog?.dismiss()
            }

            1 -> {
                val event = value as Event<Result<CountryCodeResponseModel>>
                // A null from contentIfNotHandled skips the whole branch, so no dialog and no
                // toast appear.
                val result = event.contentIfNotHandled
                if (result != null) {
                    // onSuccess and the exceptionOrNull check below never both run for one Result,
                    // because a success carries no exception.
                    result.onSuccess { responseModel ->
                        if (responseModel.status) {
                            // A true status with null or empty data opens no dialog and shows no
                            // toast. Only a false status gets the "Unable to fetch data" toast.
                            if (responseModel.data != null) {
                                if (responseModel.data.isNotEmpty()) {
                                    val activity = fragment.requireActivity()
                                    val countries = responseModel.data
                                    val countryCodeView = fragment.binding.tvCountryCode
                                    // The dialog is created before the adapter because
                                    // ActionCallback kind 1 needs it: picking a country writes its
                                    // phonecode into tvCountryCode and then dismisses this dialog.
                                    val dialog = AlertDialog.Builder(activity).create()
                                    // The cast needs the response list to be an ArrayList at
                                    // runtime. Any other List type throws ClassCastException.
                                    val adapter = CountryListAdapter(
                                        countries as ArrayList<CountryCode>,
                                        ActionCallback(1, countryCodeView, dialog)
                                    )
                                    val dialogView = LayoutInflater.from(activity)
                                        .inflate(R.layout.dialog_country_list, null)
                                    val recyclerView = dialogView.findViewById<RecyclerView>(R.id.recyclerView)
                                    // Typing in et_search goes to ForwardingTextWatcher kind 5,
                                    // which holds the same adapter the list shows.
                                    dialogView.findViewById<EditText>(R.id.et_search)
                                        .addTextChangedListener(ForwardingTextWatcher(adapter, 5))
                                    recyclerView.layoutManager = LinearLayoutManager(activity)
                                    recyclerView.adapter = adapter
                                    dialog.setView(dialogView)
                                    dialog.show()
                                }
                            }
                        } else {
                            Toast.makeText(
                                fragment.requireActivity(),
                                "Unable to fetch data !!",
                                Toast.LENGTH_SHORT
                            ).show()
                        }
                    }
                    result.exceptionOrNull()?.let { throwable ->
                        Toast.makeText(
                            fragment.requireActivity(),
                            throwable.localizedMessage ?: "Something went wrong",
                            Toast.LENGTH_SHORT
                        ).show()
                    }
                }
            }

            2 -> {
                // Same flow as kind 1 but for brands, reusing the country-list layout. The picked
                // brand goes to DialogSelectionCallback kind 3 together with the fragment, etBrand
                // and the dialog.
                val event = value as Event<Result<BrandListRespone>>
                val result = event.contentIfNotHandled
                if (result != null) {
                    result.onSuccess { responseModel ->
                        if (responseModel.status) {
                            if (responseModel.data != null) {
                                if (responseModel.data.isNotEmpty()) {
                                    val activity = fragment.requireActivity()
                                    val brands = responseModel.data
                                    val brandView = fragment.binding.etBrand
                                    val dialog = AlertDialog.Builder(activity).create()
                                    val adapter = BrandListAdapter(
                                        brands as ArrayList<Brand>,
                                        DialogSelectionCallback(fragment, brandView, dialog, 3)
                                    )
                                    val dialogView = LayoutInflater.from(activity)
                                        .inflate(R.layout.dialog_country_list, null)
                                    val recyclerView = dialogView.findViewById<RecyclerView>(R.id.recyclerView)
                                    dialogView.findViewById<EditText>(R.id.et_search)
                                        .addTextChangedListener(SearchTextWatcher(adapter, 1))
                                    recyclerView.layoutManager = LinearLayoutManager(activity)
                                    recyclerView.adapter = adapter
                                    dialog.setView(dialogView)
                                    dialog.show()
                                }
                            }
                        } else {
                            Toast.makeText(
                                fragment.requireActivity(),
                                "Unable to fetch data !!",
                                Toast.LENGTH_SHORT
                            ).show()
                        }
                    }
                    result.exceptionOrNull()?.let { throwable ->
                        Toast.makeText(
                            fragment.requireActivity(),
                            throwable.localizedMessage ?: "Something went wrong",
                            Toast.LENGTH_SHORT
                        ).show()
                    }
                }
            }

            3 -> {
                val event = value as Event<Result<SettingResponse>>
                val result = event.contentIfNotHandled
                if (result != null) {
                    result.onSuccess { responseModel ->
                        if (responseModel.status == "true") {
                            // getOrNull(0) leaves setting null when data is empty, instead of
                            // throwing.
                            fragment.setting = responseModel.data.getOrNull(0)
                            // Runs only when deviceItem is set. Its keyType picks the text: for
                            // example "2" shows setting.rootTwoName, "6" shows a fixed label, and
                            // an unknown value clears the field. A null setting leaves the first
                            // three cases blank as well.
                            fragment.deviceItem?.let { item ->
                                fragment.binding.tvKeyType.setText(
                                    when (item.keyType) {
                                        "1" -> fragment.setting?.rootOneName
                                        "2" -> fragment.setting?.rootTwoName
                                        "5" -> fragment.setting?.rootThreeName
                                        "6" -> "Google TV"
                                        else -> ""
                                    }
                                )
                                // The key type field is disabled once filled here, so the user
                                // can't pick a different key type for this device.
                                fragment.binding.tvKeyType.isEnabled = false
                            }
                        }
                    }

                    result.exceptionOrNull()?.let { throwable ->
                        Toast.makeText(
                            fragment.requireActivity(),
                            throwable.localizedMessage ?: "Something went wrong",
                            Toast.LENGTH_SHORT
                        ).show()
                    }
                }
            }

            4 -> {
                val event = value as Event<Result<ElegibilityCheckResponse>>
                val result = event.contentIfNotHandled

                if (result != null) {
                    // The result dialog is built on every success, whatever data.status says.
                    // Status only chooses the colours, texts and icons.
                    result.onSuccess { data ->
                        val dialogView = fragment.layoutInflater.inflate(R.layout.dialog_eligibility_result, null)

                        // Find views
                        val cardHeader = dialogView.findViewById<MaterialCardView>(R.id.cardHeader)
                        val ivStatusIcon = dialogView.findViewById<ImageView>(R.id.ivStatusIcon)
                        val tvStatusTitle = dialogView.findViewById<TextView>(R.id.tvStatusTitle)
                        val tvModel = dialogView.findViewById<TextView>(R.id.tvModel)
                        val tvBrand = dialogView.findViewById<TextView>(R.id.tvBrand)
                        val tvImei1 = dialogView.findViewById<TextView>(R.id.tvImei1)
                        val layoutNotice = dialogView.findViewById<LinearLayout>(R.id.layoutNotice)
                        val ivNoticeIcon = dialogView.findViewById<ImageView>(R.id.ivNoticeIcon)
                        val tvNoticeMessage = dialogView.findViewById<TextView>(R.id.tvNoticeMessage)
                        val btnDone = dialogView.findViewById<MaterialButton>(R.id.btnDone)

                        // Build dialog
                        val dialog = MaterialAlertDialogBuilder(fragment.requireContext())
                            .setView(dialogView)
                            .setCancelable(true)
                            .create()

                        val deviceData = data.data

                        // Set device info
                        tvModel.text = if (deviceData.model.isBlank()) "N/A" else deviceData.model
                        tvBrand.text = if (deviceData.brand.isBlank()) "N/A" else deviceData.brand
                        tvImei1.text = if (deviceData.imei1.isBlank()) "N/A" else deviceData.imei1

                        // The eligible branch keeps ivNoticeIcon's drawable from the layout and
                        // only tints it. The not-eligible branch also swaps that drawable to
                        // ic_error.
                        if (data.status) {
                            cardHeader.setCardBackgroundColor(Color.parseColor("#2E7D32"))
                            ivStatusIcon.setImageResource(R.drawable.ic_check_circle)
                            tvStatusTitle.text = "Device Eligible"

                            layoutNotice.setBackgroundColor(Color.parseColor("#FFF3E0"))
                            ivNoticeIcon.setColorFilter(Color.parseColor("#E65100"))
                            tvNoticeMessage.setTextColor(Color.parseColor("#E65100"))
                            tvNoticeMessage.text = "Please verify IMEI. After registration you cannot change it."
                            btnDone.text = "Continue Process"
                        }else{
                            cardHeader.setCardBackgroundColor(Color.parseColor("#C62828"))
                            ivStatusIcon.setImageResource(R.drawable.ic_error)
                            tvStatusTitle.text = "Device Not Eligible"

                            layoutNotice.setBackgroundColor(Color.parseColor("#FFEBEE"))
                            ivNoticeIcon.setImageResource(R.drawable.ic_error)
                            ivNoticeIcon.setColorFilter(Color.parseColor("#C62828"))
                            tvNoticeMessage.setTextColor(Color.parseColor("#C62828"))
                            tvNoticeMessage.text = "This device is not eligible for the selected key. Please choose another key."
                            btnDone.text = "Go Back"
                        }

                        // Button click listener
                        btnDone.setOnClickListener(DialogClickListener2(dialog, data, fragment, 5))

                        dialog.show()
                    }
                    result.exceptionOrNull()?.let { throwable ->
                        Toast.makeText(
                            fragment.requireActivity(),
                            throwable.localizedMessage ?: "Something went wrong",
                            Toast.LENGTH_SHORT
                        ).show()
                    }
                }
            }

            5 -> {
                // Registration results arrive as a bare Result and are handed unchanged to the
                // fragment's onRegisterResult, where all of their handling happens.
                fragment.onRegisterResult((value as Result<*>) )
            }

            6 -> {
                // The server message is shown on any success. Only status "true" then replaces the
                // screen with a new HomeFragment(null) in frameContainer, under the tag
                // homeFragment.
                val event = value as Event<Result<LoginResponse>>
                val result = event.contentIfNotHandled
                if (result != null) {
                    result.onSuccess { data ->

                        DialogUtils.showMessage(
                            fragment.requireActivity(), data.message
                        )
                        if (data.status == "true") {
                            DialogUtils.showFragment(
                                HomeFragment(null),
                                fragment.requireActivity().supportFragmentManager,
                                "homeFragment",
                                fragment.requireActivity().findViewById<View>(R.id.frameContainer)
                            )
                        }
                    }
                    result.exceptionOrNull()?.let { throwable ->

                        Toast.makeText(
                            fragment.requireActivity(),
                            throwable.localizedMessage ?: "Something went wrong",
                            Toast.LENGTH_SHORT
                        ).show()
                    }
                }
            }

            7 -> {
                // Unlike kind 6, this Result comes without an Event wrapper, so every value
                // delivered here is acted on.
                val result: Result<LoginResponse> = value as Result<LoginResponse>

                result.onSuccess { data ->

                    Toast.makeText(fragment.requireActivity(), data.message, Toast.LENGTH_SHORT)
                        .show()
                    // With status "true", the user sees the server message, then "Updated
                    // successfully", and onBackPressed leaves the current screen. Any other status
                    // shows only the message.
                    if (data.status == "true") {
                        Toast.makeText(
                            fragment.requireActivity(),
                            "Updated successfully",
                            Toast.LENGTH_SHORT
                        ).show()
                        fragment.requireActivity().onBackPressed()
                    }

                }
                result.exceptionOrNull()?.let { throwable ->
                    Toast.makeText(
                        fragment.requireActivity(),
                        throwable.localizedMessage ?: "Something went wrong",
                        Toast.LENGTH_SHORT
                    ).show()
                }
            }
            else -> {
                // Any kind not listed above, for example 8, is treated as a signature: the Bitmap
                // is stored in the fragment's signatureBitmap and also shown in ivSignature.
                val bitmap = value as Bitmap
                fragment.signatureBitmap = bitmap
                fragment.binding.ivSignature.setImageBitmap(bitmap)
            }
        }

    }

}
