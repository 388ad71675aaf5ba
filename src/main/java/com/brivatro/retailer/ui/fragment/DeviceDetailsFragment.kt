package com.brivatro.retailer.ui.fragment

import adapter.EmiListAdapter
import android.app.AlertDialog
import android.app.Dialog
import android.content.DialogInterface
import android.content.Intent
import android.graphics.Bitmap
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.Button
import android.widget.CompoundButton
import android.widget.EditText
import android.widget.ImageView
import android.widget.TextView
import android.widget.Toast
import androidx.fragment.app.Fragment
import androidx.fragment.app.viewModels
import androidx.lifecycle.LiveData
import androidx.lifecycle.ViewModelProvider
import androidx.recyclerview.widget.LinearLayoutManager
import com.bds.retailer.R
import com.bds.retailer.databinding.FragmentDeviceDetailsBinding
import com.brivatro.retailer.data.model.ChangeAutoLockStatus
import com.brivatro.retailer.data.model.CustomerEmiDetail
import com.brivatro.retailer.data.model.DeviceDetailsResponse
import com.brivatro.retailer.data.model.DeviceItem
import com.brivatro.retailer.data.model.EMIData
import com.brivatro.retailer.data.model.LoginRequest
import com.brivatro.retailer.data.model.LoginResponse
import com.brivatro.retailer.data.model.RemoveDeviceCodeResponse
import com.brivatro.retailer.data.model.RemoveDeviceRequest
import com.brivatro.retailer.data.model.Setting
import com.brivatro.retailer.ui.ActionClickListener
import com.brivatro.retailer.ui.DialogClickListener2
import com.brivatro.retailer.ui.ViewLoanActivity
import com.brivatro.retailer.ui.ViewModelFactory
import com.brivatro.retailer.utils.DialogUtils
import com.brivatro.retailer.utils.UserSession
import com.brivatro.retailer.viewmodel.DeviceDetailViewModel
import com.bumptech.glide.Glide
import com.bumptech.glide.load.engine.DiskCacheStrategy
import com.bumptech.glide.request.target.Target
import com.google.android.material.textfield.TextInputLayout

/** One device: its loan and instalments, the remote switches and the lifecycle commands. */
class DeviceDetailsFragment(val deviceItem: DeviceItem) : Fragment() {
    lateinit var binding: FragmentDeviceDetailsBinding
    val viewModel: DeviceDetailViewModel by viewModels { ViewModelFactory(22).get() as ViewModelProvider.Factory }
    var codeList = ArrayList<EMIData>()
    var setting: Setting? = null
    var removeCode = ""
    var isFirstLoad = true
    val switchCompatIgnoreTag: Any = "ignore"

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View {
        binding = FragmentDeviceDetailsBinding.inflate(inflater, container)
        return binding.root
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        binding.rvEmi.layoutManager = LinearLayoutManager(requireContext())
        val results: List<LiveData<*>> = viewModel.run {
            listOf(loading, changeAutoLockResult, removeDeviceCodeResult, viewDeviceResult, viewEmiResult,
                verifyOtpResult, makeIVRCallStatus, checkStatus, runCommand, settingResult, regenerateEnachLink, updateEmiResult,
                updateMobile, cancelEnachMandateResult)
        }
        // The removal code is shown by kind 12 (its dialog; kind 2 is the plainer variant), the phone update by kind 13 and
        // a cancelled mandate's message, like a new mandate link's, by kind 10.
        val kinds = listOf(0, 1, 12, 3, 4, 5, 6, 7, 8, 9, 10, 11, 13, 10)
        results.forEachIndexed { i, data -> data.observe(viewLifecycleOwner, FunctionObserver4(DeviceDetailsCallback(this, kinds[i]))) }
        val switches = binding.run {
            listOf(swAppLock, swAutoLock, swDeviceLock, swUltimateLock, swPinLock, swCamera, swOutgoingCalls, swWallpaper, swGps, swLauncher)
        }
        switches.forEachIndexed { case, switch -> switch.setOnCheckedChangeListener(DeviceSwitchListener(this, case)) }
        binding.btnUninstall.setOnClickListener(DeviceActionConfirmListener(this, 0))
        binding.btnActivate.setOnClickListener(DeviceActionConfirmListener(this, 1))
        binding.btnInactive.setOnClickListener(DeviceActionConfirmListener(this, 2))
        binding.btnRemoveCode.setOnClickListener { viewModel.removeDeviceCode(RemoveDeviceRequest(deviceItem.imei_no1)) }
        binding.btnEmi.setOnClickListener {
            val dialog = Dialog(requireActivity())
            dialog.setContentView(R.layout.dialog_emi_actions)
            listOf(R.id.btnEditEmi, R.id.btnUnlockRequest, R.id.btnCancelMandate).forEachIndexed { mode, id ->
                dialog.findViewById<Button>(id)!!.setOnClickListener(DeviceDetailsClickListener2(this, dialog, mode))
            }
            dialog.show()
        }
        binding.btnUpdatePhone.setOnClickListener {
            val editText = EditText(requireContext()).apply { setText(deviceItem.phoneNumber) }
            val dialog = AlertDialog.Builder(requireActivity()).setTitle("Update phone number").setView(editText)
                .setPositiveButton("Save", null).create()
            dialog.setOnShowListener {
                dialog.getButton(DialogInterface.BUTTON_POSITIVE).setOnClickListener(ActionClickListener(editText, this, deviceItem.phoneNumber, dialog, 1))
            }
            dialog.show()
        }
        binding.btnNote.setOnClickListener {
            val editText = EditText(requireContext()).apply { setText(deviceItem.userNote) }
            val dialog = AlertDialog.Builder(requireActivity()).setTitle("Note").setView(editText).setPositiveButton("Save", null).create()
            dialog.setOnShowListener {
                dialog.getButton(DialogInterface.BUTTON_POSITIVE).setOnClickListener(DialogClickListener2(editText, this, dialog, 3))
            }
            dialog.show()
        }
        showDevice(deviceItem)
        refreshDeviceDetails()
        viewModel.viewSetting()
    }

    /** Sets the switches from the device's state without sending anything back. */
    fun showDevice(device: DeviceItem) {
        isFirstLoad = true
        deviceItem.deivce_lock = device.deivce_lock
        binding.tvDeviceName.text = device.fullName
        binding.tvDeviceInfo.text = "${device.imei_no1}  ${device.phoneNumber}  ${adapter.DevicesAdapter.STATUS[device.status] ?: ""}"
        binding.swDeviceLock.isChecked = device.deivce_lock == "1"
        binding.swAutoLock.isChecked = device.autoDeviceLock == "1"
        isFirstLoad = false
    }

    /** Sends one command (url names it) for this device; code is its state, "1" on and "2" off. */
    fun sendDeviceCommand(command: String, code: String, url: String, note: String, pin: String, wallpaper: String) {
        val map = hashMapOf("deviceId" to deviceItem.deviceId.toString(), "command" to command, "status" to code)
        listOf("note" to note, "pin" to pin, "wallpaper" to wallpaper).filter { it.second.isNotEmpty() }.forEach { map += it }
        viewModel.runCommand(map, url)
    }

    fun onAutoLockChanged(button: CompoundButton, checked: Boolean) {
        if (isFirstLoad || button.tag == switchCompatIgnoreTag) return
        viewModel.updateDeviceAutoLockStatus(ChangeAutoLockStatus(deviceItem.deviceId, if (checked) "1" else "2"))
    }

    /** The retailer's MPIN is asked before the PIN lock goes on. */
    fun showPinDialog() {
        val dialog = Dialog(requireActivity())
        dialog.setContentView(R.layout.dialog_pin)
        dialog.findViewById<TextView>(R.id.tvTitle)!!.text = "Enter MPIN"
        val tilPin = dialog.findViewById<TextInputLayout>(R.id.tilPin)!!
        dialog.findViewById<Button>(R.id.btnSubmit)!!
            .setOnClickListener(ActionClickListener(dialog.findViewById<EditText>(R.id.etPin)!!, tilPin, this, dialog, 2))
        dialog.findViewById<Button>(R.id.btnCancel)!!.setOnClickListener(DialogDismissListener(dialog, 1))
        dialog.show()
    }

    /** Offers the wallpaper from the settings; its OK button sends it. */
    fun setWallpaper() {
        val imageView = ImageView(requireContext())
        val dialog = AlertDialog.Builder(requireActivity()).setTitle("Set wallpaper").setMessage(removeCode).setView(imageView)
            .setPositiveButton("Set", null).setNegativeButton("Cancel", null).create()
        DialogUtils.alertDialog = dialog
        dialog.setOnShowListener(DeviceDialogShowListener(dialog, imageView, this))
        dialog.show()
    }

    /** The loan of the instalment, with its payments. */
    fun requestEmiPaymentDetails(emi: EMIData) {
        startActivity(Intent(requireActivity(), ViewLoanActivity::class.java)
            .putExtra("customerId", deviceItem.deviceId.toString()).putExtra("logId", emi.id))
    }

    fun populateEmiList(list: List<EMIData>) {
        binding.rvEmi.adapter = EmiListAdapter(list, this)
    }

    fun refreshDeviceDetails() {
        viewModel.viewDeviceDetails(deviceItem.deviceId)
        viewModel.viewEmiDetails(deviceItem.deviceId)
    }

    fun reloadCodes() = viewModel.viewEmiDetails(deviceItem.deviceId)

    fun hideProgress() {
        DialogUtils.loadingDialog?.dismiss()
    }

    /**
     * The customer's six KYC documents from the loan terms, each loaded as DocumentDetailsFragment loads document images
     * (no cache, so always the stored one); a tap opens the full preview, modes 0 to 4 as DocumentPreviewClickListener
     * labels them and 5 the passbook. A document not uploaded is not shown.
     */
    fun showDocuments(detail: CustomerEmiDetail) {
        val documents = binding.run {
            listOf(ivSelfie to detail.customer_selfi, ivAadhaarFront to detail.customer_adhaar_front, ivAadhaarBack to detail.customer_adhaar_back,
                ivPanFront to detail.customer_pan_front, ivPanBack to detail.customer_pan_back, ivPassbook to detail.customer_bank_passbook_image)
        }
        documents.forEachIndexed { mode, (view, address) ->
            view.setOnClickListener(DocumentPreviewClickListener(detail, view, this, mode))
            if (address.isNullOrEmpty()) view.visibility = View.GONE else {
                view.visibility = View.VISIBLE
                // The view holds the whole document at its own size, shown as a thumbnail, so that the preview shows all of it.
                Glide.with(this).load(address).override(Target.SIZE_ORIGINAL).skipMemoryCache(true).diskCacheStrategy(DiskCacheStrategy.NONE).into(view)
            }
        }
    }

    fun showImagePreview(bitmap: Bitmap) {
        AlertDialog.Builder(requireActivity()).setView(ImageView(requireContext()).apply { setImageBitmap(bitmap) })
            .setNegativeButton("Close", null).show()
    }

    companion object {
        @JvmStatic
        fun requestDeviceUnlock(dialog: Dialog, fragment: DeviceDetailsFragment) {
            dialog.dismiss()
            fragment.sendDeviceCommand("unlock", "2", "api/DeviceLock", "", "", "")
        }

        @JvmStatic
        fun cancelEnachMandate(dialog: Dialog, fragment: DeviceDetailsFragment) {
            dialog.dismiss()
            fragment.viewModel.cancelEnachMandate(mapOf("deviceId" to fragment.deviceItem.deviceId.toString()))
        }

        @JvmStatic
        fun submitEmiPaymentLog(fragment: DeviceDetailsFragment, emi: EMIData, dialog: DialogInterface) {
            dialog.dismiss()
            fragment.viewModel.markEmiPaid(mapOf("deviceId" to fragment.deviceItem.deviceId.toString(), "emipaymentlogId" to emi.id.orEmpty()))
        }

        @JvmStatic
        fun confirmEmiPaymentAndDismiss(dialog: Dialog, fragment: DeviceDetailsFragment, emi: EMIData, clicked: DialogInterface?) {
            dialog.dismiss()
            submitEmiPaymentLog(fragment, emi, clicked ?: dialog)
        }

        @JvmStatic
        fun onRemoveCodeResult(fragment: DeviceDetailsFragment, result: Result<*>) {
            result.onSuccess { (it as? RemoveDeviceCodeResponse)?.let { code -> fragment.removeCode = code.VerificationCode.toString() } }
            result.exceptionOrNull()?.let { Toast.makeText(fragment.requireActivity(), it.localizedMessage, Toast.LENGTH_SHORT).show() }
        }

        @JvmStatic
        fun onDeviceDetailsResult(fragment: DeviceDetailsFragment, result: Result<DeviceDetailsResponse>) {
            result.onSuccess { response -> response.data?.device?.takeIf { response.status }?.let { fragment.showDevice(it) } }
            result.exceptionOrNull()?.let { Toast.makeText(fragment.requireActivity(), it.localizedMessage, Toast.LENGTH_SHORT).show() }
        }

        @JvmStatic
        fun onLoginResult(fragment: DeviceDetailsFragment, result: Result<LoginResponse>) {
            result.onSuccess {
                Toast.makeText(fragment.requireActivity(), it.message, Toast.LENGTH_SHORT).show()
                if (it.status == "true") fragment.reloadCodes()
            }
            result.exceptionOrNull()?.let { Toast.makeText(fragment.requireActivity(), it.localizedMessage, Toast.LENGTH_SHORT).show() }
        }

        @JvmStatic
        fun savePhoneNumber(editText: EditText, fragment: DeviceDetailsFragment, oldPhone: String, dialog: AlertDialog) {
            val phone = editText.text.toString().trim()
            if (phone.isEmpty() || phone == oldPhone) {
                editText.error = "Enter the new phone number"
                return
            }
            fragment.viewModel.updateMobile(hashMapOf("deviceId" to fragment.deviceItem.deviceId.toString(), "phoneNumber" to phone))
            dialog.dismiss()
        }

        @JvmStatic
        fun verifyMpinAndLogin(editText: EditText, layout: TextInputLayout, fragment: DeviceDetailsFragment, dialog: Dialog) {
            val mpin = editText.text.toString().trim()
            if (mpin.isEmpty()) {
                layout.error = "Enter MPIN"
                return
            }
            fragment.viewModel.verifyMpim(LoginRequest(mobile = UserSession.USER_MOB, mpin = mpin))
            dialog.dismiss()
        }
    }
}
