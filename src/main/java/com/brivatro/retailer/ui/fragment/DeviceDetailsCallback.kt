/*
 * Routes each value an observer delivers to the device-details screen into the matching UI update,
 * with kind fixed at construction deciding how input is cast and handled. Most kinds unwrap a
 * Kotlin Result, sometimes first taken out of an Event through contentIfNotHandled. On success
 * they refresh views or state on the fragment; on failure they toast the error. Some outcomes open
 * follow-up dialogs, such as an MPIN prompt or a timed code dialog. Kinds 2, 3 and 11 hand the raw
 * Result to functions on DeviceDetailsFragment instead of handling it here.
 */
package com.brivatro.retailer.ui.fragment

import android.app.AlertDialog
import android.app.Dialog
import android.os.CountDownTimer
import android.util.Log
import android.widget.Button
import android.widget.EditText
import android.widget.ImageView
import android.widget.ProgressBar
import android.widget.TextView
import android.widget.Toast
import app.function.UnaryFunction
import com.bds.retailer.R
import com.brivatro.retailer.data.model.AddEnachResponse
import com.brivatro.retailer.data.model.DeviceDetailsResponse
import com.brivatro.retailer.data.model.EMIData
import com.brivatro.retailer.data.model.LoginResponse
import com.brivatro.retailer.data.model.MandateViewResponse
import com.brivatro.retailer.data.model.OtpLoginResponse
import com.brivatro.retailer.data.model.RemoveDeviceCodeResponse
import com.brivatro.retailer.data.model.SettingResponse
import com.brivatro.retailer.ui.ActionClickListener
import com.brivatro.retailer.utils.DialogUtils
import com.brivatro.retailer.utils.Event
import com.google.android.material.textfield.TextInputLayout
import helper.ViewUtils
import kotlin.jvm.internal.Ref

/**
 * Observer callbacks of [DeviceDetailsFragment]; [kind] selects which result is handled.
 */
class DeviceDetailsCallback(
    val fragment: DeviceDetailsFragment,
    val kind: Int
) : UnaryFunction {
    
    /**
     * The cast of input depends on kind, so each instance must only observe a source of the
     * matching type, or the cast throws ClassCastException; the value returned is always Unit.
     */
    override fun invoke(input: Any?): Any {
        when (kind) {
            0 -> {
                // Kind 0 is the loading flag: true shows the shared loader for the fragment's
                // activity, and false dismisses DialogUtils.loadingDialog if one is set.
                val isLoading = input as Boolean
                if (isLoading) {
                    DialogUtils.showLoader(fragment.requireActivity())
                } else DialogUtils.loadingDialog?.dismiss()
            }
            1 -> {
                // A null Result is ignored; status here is a String, so only the exact text "true"
                // counts as saved.
                val result = input as Result<LoginResponse>?
                result?.let {
                    val response = it.getOrNull()
                    if (it.isSuccess) {
                        if (response?.status == "true") {
                            ViewUtils.showToast(fragment, "Saved changes !!", Toast.LENGTH_SHORT)
                        }
                    }
                    // For a Result only one of isSuccess or exceptionOrNull applies, so the
                    // success toast and the error toast never both show; a failure with no message
                    // falls back to a fixed text.
                    it.exceptionOrNull()?.let { error ->
                        Toast.makeText(fragment.requireActivity(), error.localizedMessage ?: "Something went wrong", Toast.LENGTH_SHORT).show()
                    }
                }
            }
            2 -> {
                // Removal-code results are handled entirely by the fragment's companion function.
                DeviceDetailsFragment.onRemoveCodeResult(fragment, input as Result<Nothing>)
            }
            3 -> {
                // The full device-details result is handled by the fragment's companion function;
                // kind 4 below handles a second observer of the same response type.
                DeviceDetailsFragment.onDeviceDetailsResult(fragment, input as Result<DeviceDetailsResponse>)
            }
            4 -> {
                // Kind 4 expects a non-null Result; on success the response is asserted non-null,
                // and its Boolean status picks between filling the views and a generic error
                // toast.
                val deviceResult = input as Result<DeviceDetailsResponse?>
                deviceResult.let {
                    val deviceResponse = it.getOrNull()
                    if (it.isSuccess) {
                        // A true status with null data changes nothing and shows no message.
                        if (deviceResponse!!.status) {
                            deviceResponse.data?.let { deviceData ->
                                val deviceItem = fragment.deviceItem!!
                                fragment.apply {
                                    // A missing amount shows " --" instead of an empty field.
                                    binding.tvPaidAmount.setText(deviceData.paid_amount ?: " --")
                                    binding.tvPendingAmount.setText(deviceData.pending_amount ?: " --")
                                    deviceItem.pending_amount = deviceData.pending_amount
                                    deviceData.emi?.let { emiDetails ->
                                        deviceItem.emi = emiDetails
                                        // codeList is given the same EMI list that populateEmiList
                                        // renders.
                                        codeList = emiDetails as ArrayList<EMIData>
                                        populateEmiList(emiDetails)
                                    }
                                    deviceData.customer_emi_detail?.let { customerEmiDetails ->
                                        deviceItem.customer_emi_detail = customerEmiDetails
                                        showDocuments(customerEmiDetails)
                                        // Other charges use " __" as the placeholder, unlike the "
                                        // --" used for the other fields.
                                        binding.tvOtherCharges.setText(customerEmiDetails.otherCharges ?: " __")
                                        binding.tvTotalEmiAmount.setText(customerEmiDetails.customer_total_emi_amount ?: " --")

                                        // The progress bar is updated only if both amounts are
                                        // present and parse as numbers; a null or non-numeric
                                        // value throws, is logged, and leaves the bar at its
                                        // previous value.
                                        try {
                                            deviceItem.paid_amount = deviceData.paid_amount
                                            deviceItem.customer_total_emi_amount = customerEmiDetails.customer_total_emi_amount
                                            // Percent paid, truncated: paid "2500" of total
                                            // "10000" gives 0.25 * 100 = 25.
                                            val progress = ((deviceItem.paid_amount!!.toFloat() / deviceItem.customer_total_emi_amount!!.toFloat()) * 100).toInt()
                                            Log.d("progess,,", progress.toString())
                                            binding.emiProgressBar.progress = progress
                                        } catch (e: Exception) {
                                            Log.d("progess,,", e.localizedMessage.toString())
                                        }

                                        binding.tvEmiAmount.setText(customerEmiDetails.customer_emi_amount ?: " --")
                                        binding.tvDownPayment.setText(customerEmiDetails.customer_mobile_down_payment ?: " --")
                                        binding.tvTotalAmount.setText(customerEmiDetails.customer_mobile_total_amount ?: " --")

                                        // The duration is asserted non-null; 6 shows "6 Month",
                                        // while 0 or less shows "--".
                                        customerEmiDetails.customer_emi_duration!!.let { duration ->
                                            if (duration > 0) binding.tvEmiDuration.setText("$duration Month") else binding.tvEmiDuration.setText("--")
                                        }

                                        // A null or empty rate shows "--"; a rate "12" shows "12
                                        // %".
                                        binding.tvInterestRate.setText(
                                            if (customerEmiDetails.customer_mobile_interest_rate != null && customerEmiDetails.customer_mobile_interest_rate.length != 0) {
                                                "${customerEmiDetails.customer_mobile_interest_rate} %"
                                            } else "--"
                                        )

                                        // The EMI count shows the raw duration, so a duration of 0
                                        // appears as "0" here even though the duration field shows
                                        // "--".
                                        binding.tvEmiCount.setText(customerEmiDetails.customer_emi_duration!!.toString())
                                        binding.tvEmiDueDate.setText(customerEmiDetails.customer_emi_due_date ?: " --")
                                    }
                                }
                            }
                        } else {
                            ViewUtils.showToast(fragment, "Something went wrong", Toast.LENGTH_SHORT)
                        }
                    }
                    it.exceptionOrNull()?.let { error ->
                        Toast.makeText(fragment.requireActivity(), error.localizedMessage ?: "Something went wrong", Toast.LENGTH_SHORT).show()
                    }
                }
            }
            5 -> {
                // Kind 5 is the MPIN check; a null Event or already-read content skips all
                // handling.
                val verifyResult = input as Event<Result<OtpLoginResponse?>>?
                verifyResult?.let { event ->
                    event.contentIfNotHandled?.let {
                        val response = it.getOrNull()
                        if (it.isSuccess) {
                            // On success the response is asserted non-null; a false status only
                            // toasts, so no lock command is sent.
                            if (!response!!.status) {
                                ViewUtils.showToast(fragment, "Mpin Authentication Failed !!", Toast.LENGTH_SHORT)
                            }
                            // A passed check sends the PIN lock that the switch asked for (DeviceSwitchListener 4).
                            if (response.status) fragment.sendDeviceCommand("pin_lock", "1", "api/PinLock", "", "", "")
                        }
                        // A failed check toasts the error and then reopens a non-cancelable MPIN
                        // dialog so the user can try again.
                        it.exceptionOrNull()?.let { error ->
                            Toast.makeText(fragment.requireActivity(), error.localizedMessage ?: "Something went wrong", Toast.LENGTH_SHORT)
                                .show()
                            val pinDialog = Dialog(fragment.requireActivity())
                            pinDialog.setContentView(R.layout.dialog_pin)
                            pinDialog.setCancelable(false)
                            // The rounded white drawable replaces the window background so the
                            // dialog's corners show.
                            pinDialog.window?.setBackgroundDrawable(fragment.resources.getDrawable(R.drawable.d_round_corner_white_bkg))

                            val tvTitle = pinDialog.findViewById<TextView>(R.id.tvTitle)
                            val etPin = pinDialog.findViewById<EditText>(R.id.etPin)
                            val tilPin = pinDialog.findViewById<TextInputLayout>(R.id.tilPin)
                            val btnSubmit = pinDialog.findViewById<Button>(R.id.btnSubmit)
                            val btnCancel = pinDialog.findViewById<Button>(R.id.btnCancel)

                            tvTitle.text = "Enter MPIN"
                            tilPin.hint = "Enter MPIN"

                            // Submit hands the entered PIN, its input layout, the fragment and the
                            // dialog to ActionClickListener with kind 2; cancel only dismisses the
                            // dialog.
                            btnSubmit.setOnClickListener(ActionClickListener(etPin, tilPin, fragment, pinDialog, 2))
                            btnCancel.setOnClickListener(DialogDismissListener(pinDialog, 1))
                            pinDialog.show()
                        }
                    }
                }
            }
            6 -> {
                // Kind 6 takes its Result out of an Event; a true status confirms that the call
                // was started.
                val dialResult = (input as Event<Result<MandateViewResponse?>>).contentIfNotHandled
                dialResult?.let {
                    val response = it.getOrNull()
                    if (it.isSuccess) {
                        if (response!!.status) {
                            ViewUtils.showToast(fragment, "Call has been initiated to user !!", Toast.LENGTH_SHORT)
                        }
                    }
                    // Unlike the other kinds, this toast uses error.message with no fallback text.
                    it.exceptionOrNull()?.let { error ->
                        Toast.makeText(fragment.requireActivity(), error.message, Toast.LENGTH_SHORT).show()
                    }
                }
            }
            7 -> {
                // Kind 7 refreshes the device details on any success without looking at the
                // response body.
                val enachResult = input as Result<AddEnachResponse?>?
                enachResult?.let {
                    if (it.isSuccess) {
                        fragment.refreshDeviceDetails()
                    }
                    it.exceptionOrNull()?.let { error ->
                        Toast.makeText(fragment.requireActivity(), error.localizedMessage ?: "Something went wrong", Toast.LENGTH_SHORT).show()
                    }
                }
            }
            8 -> {
                // Kind 8 refreshes only when status is "true"; any other status toasts the
                // server's message.
                val unlockResult = (input as Event<Result<LoginResponse?>>).contentIfNotHandled
                unlockResult?.let {
                    // A success carrying a null body leads to neither the refresh nor the toast.
                    it.getOrNull()?.let { unlockResponse ->
                        if (unlockResponse.status == "true") {
                            fragment.refreshDeviceDetails()
                        } else {
                            Toast.makeText(
                                fragment.requireActivity(), unlockResponse.message, Toast.LENGTH_SHORT).show()
                        }
                    }
                    it.exceptionOrNull()?.let { error ->
                        Toast.makeText(fragment.requireActivity(), error.localizedMessage ?: "Something went wrong", Toast.LENGTH_SHORT).show()
                    }
                }
            }
            9 -> {
                // Kind 9 applies the settings only when status is "true".
                val settingResult = (input as Event<Result<SettingResponse?>>).contentIfNotHandled
                settingResult?.let {
                    it.getOrNull()?.let { settingResponse ->
                        if (settingResponse.status == "true") {
                            // Only the first settings entry is used; an empty list leaves setting
                            // null.
                            fragment.setting = settingResponse.data.getOrNull(0)
                            // removeCode is overwritten only when the URL is non-null, so a
                            // missing URL keeps the earlier value.
                            fragment.setting?.wallpaperImageUrl?.let { url ->
                                fragment.removeCode = url
                            }

                            // Show the root name that belongs to the device's key type
                            fragment.deviceItem?.let { device ->
                                fragment.binding.tvRootName.setText(when (device.keyType) {
                                    "1" -> fragment.setting?.rootOneName ?: ""
                                    "2" -> fragment.setting?.rootTwoName ?: ""
                                    "5" -> fragment.setting?.rootThreeName ?: ""
                                    "6" -> fragment.setting?.rootFourName ?: ""
                                    "11" -> fragment.setting?.rootNineName ?: ""
                                    else -> ""
                                })
                            }
                        }
                    }
                    it.exceptionOrNull()?.let { error ->
                        Toast.makeText(fragment.requireActivity(), error.localizedMessage ?: "Something went wrong", Toast.LENGTH_SHORT).show()
                    }
                }
            }
            10 -> {
                // Kind 10 toasts the server message on any non-null body, whatever its status.
                val removeRootResult = input as Result<AddEnachResponse?>?
                removeRootResult?.let {
                    it.getOrNull()?.let { removeResponse ->
                        Toast.makeText(fragment.requireActivity(), removeResponse.message ?: "Something went wrong", Toast.LENGTH_SHORT).show()
                    }
                    it.exceptionOrNull()?.let { error ->
                        Toast.makeText(fragment.requireActivity(), error.localizedMessage ?: "Something went wrong", Toast.LENGTH_SHORT).show()
                    }
                }
            }
            11 -> {
                // Login results for this kind are handled by the fragment's companion function.
                DeviceDetailsFragment.onLoginResult(fragment, input as Result<LoginResponse>)
            }
            12 -> {
                // Kind 12 opens a non-cancelable dialog showing the verification code, but only
                // when status is true.
                val codeResult = input as Result<RemoveDeviceCodeResponse?>?
                codeResult?.let {
                    it.getOrNull()?.let { codeResponse ->
                        if (codeResponse.status) {
                            // toString() turns a null VerificationCode into the text "null", so
                            // the dialog still opens.
                            val password = codeResponse.VerificationCode.toString()
                            val dialogView = fragment.layoutInflater.inflate(R.layout.dialog_generated_password, null)
                            val alertDialog = AlertDialog.Builder(fragment.requireActivity())
                                .setView(dialogView)
                                .setCancelable(false)
                                .create()

                            val tvGeneratedPassword = dialogView.findViewById<TextView>(R.id.tvGeneratedPassword)
                            val btnCopyPassword = dialogView.findViewById<Button>(R.id.btnCopyPassword)
                            val tvCountdownTimer = dialogView.findViewById<TextView>(R.id.tvCountdownTimer)
                            val progressBar = dialogView.findViewById<ProgressBar>(R.id.progressBar)
                            val ivCloseDialog = dialogView.findViewById<ImageView>(R.id.iv_close_dailog)

                            tvGeneratedPassword.text = password
                            // The countdown is 30 units, and the progress bar's max is set to the
                            // same number so the bar can track the remaining time.
                            val totalTime = 30
                            progressBar.max = totalTime
                            // IntRef holds a mutable count starting at 30 that the timer object
                            // receives.
                            val timeLeft = Ref.IntRef()
                            timeLeft.element = totalTime

                            val timer: CountDownTimer = GeneratedPasswordTimer(timeLeft, tvCountdownTimer, progressBar, alertDialog)

                            // The close icon is given both the timer and the dialog, and the copy
                            // button is given the fragment and the code text.
                            ivCloseDialog.setOnClickListener(DialogClickListener(2, timer, alertDialog))
                            btnCopyPassword.setOnClickListener(DialogClickListener(3, fragment, password))

                            // The timer starts before the dialog is shown.
                            timer.start()
                            alertDialog.show()
                        }
                    }
                    it.exceptionOrNull()?.let { error ->
                        Toast.makeText(fragment.requireActivity(), error.localizedMessage ?: "Something went wrong", Toast.LENGTH_SHORT).show()
                    }
                }
            }
            else -> {
                // Any other kind expects an Event holding a Result of any type and hides the
                // fragment's progress on both success and failure.
                val response = (input as Event<Result<*>>).contentIfNotHandled
                response?.let {
                    if (it.isSuccess) {
                        fragment.hideProgress()
                    }
                    it.exceptionOrNull()?.let {
                        fragment.hideProgress()
                    }
                }
            }
        }
        // Unit satisfies the Any return type that UnaryFunction requires.
        return Unit
    }
}
