/*
 * Routes clicks from several unrelated dialogs through one View.OnClickListener. The integer kind
 * selects the branch. Each branch casts param1 to param3 to fixed types, and a wrong order or type
 * throws ClassCastException at click time rather than at construction. Branches cover EMI payment
 * submission and EMI paid confirmation. They also cover navigation to the KYC or signature
 * screens, saving a device note, and email OTP verification. The remaining branches are
 * post-eligibility registration and a full-size preview of a loaded selfie.
 */
package com.brivatro.retailer.ui

import adapters.ImagePreviewShowListener
import adapters.PreviewAdapter
import android.app.AlertDialog
import android.app.Dialog
import android.graphics.drawable.BitmapDrawable
import android.view.View
import android.view.ViewGroup
import android.widget.EditText
import android.widget.ImageView
import android.widget.Toast
import com.bds.retailer.R
import com.chaos.view.PinView
import com.brivatro.retailer.data.model.DeviceItem
import com.brivatro.retailer.data.model.EMIData
import com.brivatro.retailer.data.model.ElegibilityCheckResponse
import com.brivatro.retailer.ui.fragment.AddSignatureFragment
import com.brivatro.retailer.ui.fragment.DeviceDetailsFragment
import com.brivatro.retailer.ui.fragment.DialogChoiceListener
import com.brivatro.retailer.ui.fragment.KycFragment
import com.brivatro.retailer.ui.fragment.PersonalDetailsFragment
import com.brivatro.retailer.ui.fragment.RegisterDeviceFragment
import com.brivatro.retailer.utils.DialogUtils
import helper.ViewUtils
import utils.textValue

/**
 * A single click listener for several dialogs. kind decides how param1 to param3 are cast, so each kind
 * requires its own argument order.
 */
class DialogClickListener2(
    private val param1: Any, private val param2: Any,
    private val param3: Any, private val kind: Int
) : View.OnClickListener {

    override fun onClick(v: View?) {
        when (kind) {
            0 -> {
                // Kind 0 expects the activity followed by two strings, and passes them unchanged
                // to submitPayment.
                PayLoanActivity.submitPayment(

                    param1 as PayLoanActivity,
                    param2 as String,
                    param3 as String
                )
            }

            1 ->{
                // For kind 1 the params are EMI, fragment and dialog. Status "2" blocks a second
                // update; otherwise the user must confirm first.
                val pendingEmi = param1 as EMIData
                val detailsFragment = param2 as DeviceDetailsFragment
                val dialog = param3 as Dialog
                // Payment status is compared as the string "2", not as a number.
                if(pendingEmi.customer_payment_status == "2"){
                    ViewUtils.showToast(detailsFragment,"Payment already updated",Toast.LENGTH_SHORT)
                }else{
                    AlertDialog.Builder(detailsFragment.context)
                        .setTitle("Confirm Payment")
                        .setMessage("Are you sure you want to mark this EMI as paid?")
                        .setPositiveButton("Yes",DialogChoiceListener(dialog,detailsFragment,pendingEmi,1))
                        .setNegativeButton("Cancel",DismissDialogListener(8))
                        .show()
                }

            }

            2 ->{
                // For kind 2 the dialog is dismissed before navigating. A reason other than "kyc" or
                // "signature" only dismisses it.
                val builder      = param1 as Dialog
                val reason       = param2 as String
                val fragment     = param3 as DeviceDetailsFragment
                // The device item is read from the fragment before the dialog is dismissed. Both
                // navigation targets take its deviceId as a string.
                val dataItem     = fragment.deviceItem

                builder.dismiss()

                when (reason) {

                    "kyc" -> {

                        val kycFragment = KycFragment(dataItem.deviceId.toString(), true)

                        // The new fragment is placed into the host activity's frameContainer view
                        // through its support fragment manager.
                        DialogUtils.showFragment(
                            kycFragment,
                            fragment.requireActivity().supportFragmentManager,
                            "kycFragment",
                            fragment.requireActivity().findViewById(R.id.frameContainer)
                        )
                    }

                    "signature" -> {


                        // The signature screen also receives the device's first IMEI and user
                        // name, along with the same true flag that KycFragment gets.
                        val addSignature = AddSignatureFragment(dataItem.deviceId.toString(), dataItem.imei_no1, dataItem.userName, true)

                        DialogUtils.showFragment(
                            addSignature,
                            fragment.requireActivity().supportFragmentManager,
                            "addSignatureFragment",
                            fragment.requireActivity().findViewById(R.id.frameContainer)
                        )

                    }
                }

            }
            3 ->{
                // For kind 3 an empty note sets an error and keeps the dialog open. Only a non-empty
                // note calls the API and dismisses it.
                val edtNote = param1 as EditText
                val fragment = param2 as DeviceDetailsFragment
                val dialog = param3 as AlertDialog

                val note = edtNote.textValue()
                if(note.isEmpty()){
                    edtNote.error = "Note cannot be empty"
                }else{
                    // The note is sent as the fourth argument together with the "set_note" command
                    // and the "api/SetNote" path. The other string arguments are left empty.
                    fragment.sendDeviceCommand("set_note", "", "api/SetNote", note, "", "")
                    dialog.dismiss()
                }

            }
            4 ->{

                val pinView = param1 as PinView
                val dialog = param2 as Dialog
                val fragment = param3 as PersonalDetailsFragment

                // For kind 4, OTP checking is handed entirely to PersonalDetailsFragment.
                PersonalDetailsFragment.verifyEmailOtp(pinView,dialog,fragment)
            }

            5 ->{
                val dialog = param1 as androidx.appcompat.app.AlertDialog
                val model = param2 as ElegibilityCheckResponse
                val fragment = param3 as RegisterDeviceFragment

                // For kind 5 the dialog always closes, and registration runs only when the
                // eligibility status is true.
                dialog.dismiss()
                if(model.status){
                    // Registration reuses the type already stored on the fragment.
                    fragment.registerDevice(fragment.type)
                }
            }

            else -> {
                // Any other kind previews the selfie already loaded in the row. Nothing happens if
                // the selfie is blank or the drawable is not a bitmap.
                val dataItem = param1 as DeviceItem
                val holder = param2 as PreviewAdapter.PreviewViewHolder
                val adapter = param3 as PreviewAdapter

                // Both null and blank selfie values are rejected before the image view is read.
                if (dataItem.customerSelfi != null && !dataItem.customerSelfi!!.isBlank()) {


                    val drawable = holder.imgProfile.drawable
                    // The bitmap already decoded in the row's image view is reused, so no new
                    // image load happens. A placeholder or a non-bitmap drawable gives no preview.
                    if (drawable is BitmapDrawable) {
                        val bitmap = drawable.bitmap

                        val imageView = ImageView(adapter.context).apply {
                            setImageBitmap(bitmap)
                            layoutParams = ViewGroup.LayoutParams(
                                ViewGroup.LayoutParams.MATCH_PARENT,
                                ViewGroup.LayoutParams.WRAP_CONTENT
                            )
                            adjustViewBounds = true
                            scaleType = ImageView.ScaleType.FIT_CENTER
                        }

                        // With setCancelable(false), back presses and outside taps do not close
                        // the preview. The Download button is created with no click listener of
                        // its own.
                        val dialog = AlertDialog.Builder(adapter.context)
                            .setTitle("Image Preview")
                            .setView(imageView)
                            .setCancelable(false)
                            .setPositiveButton("Download", null)
                            .setNegativeButton("Close",DismissDialogListener(22))
                            .create()

                        // The show listener is attached before show() so that it is in place when
                        // the dialog first appears.
                        dialog.setOnShowListener (ImagePreviewShowListener(dialog,adapter))
                        dialog.show()
                    }

                }

            }
        }


    }

}
