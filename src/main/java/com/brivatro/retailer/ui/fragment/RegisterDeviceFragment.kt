/*
 * One form for registering or editing customer devices and key bundles. type decides which fields
 * show and which are required. validateAndRegister either sends the data straight through
 * registerDevice or first asks the view model for an eligibility check. Clicks, launcher results
 * and the eight observed LiveData go to RegisterDeviceClickListener, RegisterDeviceResultCallback
 * and SignatureCallback, each chosen by an index. onRegisterResult moves a successful registration
 * on to AddEmiFragment.
 */
package com.brivatro.retailer.ui.fragment

import android.content.Intent
import android.graphics.Bitmap
import android.graphics.BitmapFactory
import android.net.Uri
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.EditText
import android.widget.Toast
import androidx.activity.result.ActivityResultLauncher
import androidx.activity.result.contract.ActivityResultContracts
import androidx.core.content.FileProvider
import androidx.fragment.app.Fragment
import androidx.fragment.app.viewModels
import androidx.lifecycle.ViewModelProvider
import com.bds.retailer.databinding.FragmentRegisterDeviceBinding
import com.brivatro.retailer.data.model.DeviceItem
import com.brivatro.retailer.data.model.LoginResponse
import com.brivatro.retailer.ui.ViewModelFactory
import com.brivatro.retailer.utils.DialogUtils
import com.brivatro.retailer.viewmodel.RegisterDeviceViewModel
import com.journeyapps.barcodescanner.ScanContract
import com.journeyapps.barcodescanner.ScanOptions
import okhttp3.MediaType.Companion.toMediaType
import okhttp3.MultipartBody
import okhttp3.RequestBody.Companion.asRequestBody
import okhttp3.RequestBody.Companion.toRequestBody
import java.io.File

/**
 * Registers a device or key of the given type: "1" old, "2" new, "3" Google TV, "4" Supreme Key (devices with an
 * eligibility check and a multipart form), "5" parental, "6" diagnostic, "9" anti-theft. With a deviceItem it updates it.
 */
open class RegisterDeviceFragment(val deviceItem: DeviceItem?, var type: String?, val extra: Any?, val extra2: Any?, val editing: Boolean) :
    Fragment() {
    lateinit var binding: FragmentRegisterDeviceBinding
    val viewModel: RegisterDeviceViewModel by viewModels { ViewModelFactory(0).get() as ViewModelProvider.Factory }
    var setting: com.brivatro.retailer.data.model.Setting? = null
    /**
     * Taken from the item being edited and sent with every registration. Key type "10" picks the
     * pro parental endpoint.
     */
    var keyType: String? = null
    /**
     * Sent in the eligibility check and in a new device's multipart form.
     */
    var brandId: String? = null
    var firstLaunch = true
    /**
     * Where launchCamera asks the camera to save its photo.
     */
    var kycImageUri: Uri? = null
    /**
     * Attached as customerSelfi when its path names an existing file.
     */
    var selfieUri: Uri? = null
    /**
     * Required before a new device of a DEVICES type is submitted. It is saved as a JPEG and sent
     * as customerSignature.
     */
    var signatureBitmap: Bitmap? = null

    /**
     * permissionLauncher starts an Intent for a result, pickImageLauncher asks for several
     * permissions, and documentLauncher asks for one. The number given to
     * RegisterDeviceResultCallback tells it where the result came from: 2, 4 and 0 for these
     * three, 1 for the camera and 3 for the scanner.
     */
    val permissionLauncher: ActivityResultLauncher<Intent> =
        registerForActivityResult(ActivityResultContracts.StartActivityForResult()) { RegisterDeviceResultCallback(this, 2).onActivityResult(it) }
    val pickImageLauncher: ActivityResultLauncher<Array<String>> =
        registerForActivityResult(ActivityResultContracts.RequestMultiplePermissions()) { RegisterDeviceResultCallback(this, 4).onActivityResult(it) }
    val documentLauncher: ActivityResultLauncher<String> =
        registerForActivityResult(ActivityResultContracts.RequestPermission()) { RegisterDeviceResultCallback(this, 0).onActivityResult(it) }
    private val cameraLauncher = registerForActivityResult(ActivityResultContracts.TakePicture()) { RegisterDeviceResultCallback(this, 1).onActivityResult(it) }
    private val scanLauncher = registerForActivityResult(ScanContract()) { RegisterDeviceResultCallback(this, 3).onActivityResult(it) }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View {
        binding = FragmentRegisterDeviceBinding.inflate(inflater, container)
        return binding.root
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        binding.run {
            // The list index, 0 to 8, is the case that RegisterDeviceClickListener acts on, so
            // reordering this list rewires the buttons.
            listOf(tvCountryCode, etBrand, btnSignature, tvKeyType, btnScanImei1, btnScanImei2, btnSelfie, etDeviceType, btnRegister)
                .forEachIndexed { case, v -> v.setOnClickListener(RegisterDeviceClickListener(this@RegisterDeviceFragment, case)) }
            // An unknown type has no TYPES entry, and setText(null) leaves the field blank.
            etDeviceType.setText(TYPES[type])
            // Key bundles ("5" and "9") show a key count instead of the IMEI fields; devices show
            // the IMEI fields instead.
            llImei.visibility = if (type in KEYS) View.GONE else View.VISIBLE
            etTotalKey.visibility = if (type in KEYS) View.VISIBLE else View.GONE
        }
        // Editing prefills the customer and IMEI fields, and the key type, from the existing item.
        deviceItem?.let {
            binding.etName.setText(it.userName)
            binding.etPhone.setText(it.phoneNumber)
            binding.etEmail.setText(it.userEmail)
            binding.etImei1.setText(it.imei_no1)
            binding.etImei2.setText(it.imei_no2)
            keyType = it.keyType
        }
        val observers = viewModel.run {
            listOf(loadingView, getCountryCodeResult, getBrandListResult, settingResult, elegibityResult, addDeviceResult,
                addParentalDeviceResult, updateDeviceResult)
        }
        // Each LiveData's index in the list above, 0 to 7, becomes the kind SignatureCallback acts
        // on, so the list order must stay in step with it.
        observers.forEachIndexed { kind, data -> data.observe(viewLifecycleOwner) { SignatureCallback(this, kind).invoke(it) } }
        // Settings are requested every time the view is created.
        viewModel.viewSetting()
    }

    fun fetchCountryCodeIfOnline() {
        // With no connection, only a toast shows and no request is made.
        if (DialogUtils.isInternetAvailable(requireContext())) viewModel.getCountryCode() else offline()
    }

    fun fetchBrandsIfOnline() {
        if (DialogUtils.isInternetAvailable(requireContext())) viewModel.getBrandList() else offline()
    }

    private fun offline() = Toast.makeText(requireContext(), com.bds.retailer.R.string.turn_on_your_internet_connection, Toast.LENGTH_SHORT).show()

    fun launchScanner() = scanLauncher.launch(ScanOptions().setPrompt("Scan the IMEI barcode"))

    fun launchCamera() {
        val file = File(requireContext().cacheDir, "selfie_${System.currentTimeMillis()}.jpg")
        // The authority must match a FileProvider declared in the manifest, or getUriForFile
        // fails. The file itself is left for the camera to write.
        kycImageUri = FileProvider.getUriForFile(requireContext(), "com.bds.retailer.fileprovider", file)
        cameraLauncher.launch(kycImageUri!!)
    }

    /**
     * Null when the uri cannot be opened or the stream does not decode.
     */
    fun decodeBitmap(uri: Uri): Bitmap? = requireContext().contentResolver.openInputStream(uri)?.use { BitmapFactory.decodeStream(it) }

    /** The picture as a small JPEG in the cache, for the upload. */
    fun saveBitmapToUri(bitmap: Bitmap): Uri? = try {
        val file = File(requireContext().cacheDir, "upload_${System.currentTimeMillis()}.jpg")
        // JPEG quality 60 of 100. Any failure while writing gives null, and then the signature
        // part is left out.
        file.outputStream().use { bitmap.compress(Bitmap.CompressFormat.JPEG, 60, it) }
        Uri.fromFile(file)
    } catch (e: Exception) {
        null
    }

    /** Refuses the first empty field; a new device is checked for eligibility before it is registered. */
    fun validateAndRegister() {
        val fields = mutableListOf(binding.etName to "Customer name", binding.etPhone to "Phone number")
        if (type !in KEYS) fields += binding.etImei1 to "IMEI 1"
        if (type !in KEYS && deviceItem == null) fields += binding.etBrand to "Brand"
        fields += binding.tvKeyType to "Key type"
        if (type in KEYS) fields += binding.etTotalKey to "Number of keys"
        // Fields are checked in list order. For example, with type "5" and a blank name, etName
        // gets "Customer name is required" and the focus, and the return leaves
        // validateAndRegister.
        fields.firstOrNull { it.first.text.isNullOrBlank() }?.let { (field, name) ->
            field.error = "$name is required"
            field.requestFocus()
            return
        }
        // Type "6" is in neither list. So a new diagnostic device needs IMEI 1 and a brand but no
        // signature, and it still goes through the eligibility check below.
        if (type in DEVICES && deviceItem == null && signatureBitmap == null) {
            Toast.makeText(requireContext(), "Please provide a signature before submitting.", Toast.LENGTH_SHORT).show()
            return
        }
        // Key bundles and edits skip the eligibility check.
        if (type in KEYS || deviceItem != null) registerDevice(type)
        else viewModel.checkEligibility(hashMapOf("imei1" to text(binding.etImei1), "brandId" to brandId.orEmpty(), "keyType" to keyType.orEmpty()))
    }

    private fun text(field: EditText) = field.text.toString().trim()

    fun registerDevice(type: String?) {
        val phone = text(binding.etPhone)
        val name = text(binding.etName)
        val email = text(binding.etEmail)
        // The country code is shown with a leading "+", which is stripped before sending.
        val code = binding.tvCountryCode.text.toString().removePrefix("+")
        // Parental (5), anti-theft (9) and diagnostic (6) are sent as plain arguments, and
        // anti-theft sends the brand field's text rather than brandId. Every other type is sent as
        // a multipart form.
        when (type) {
            "5" -> viewModel.addParentalDevice(if (keyType == "10") "api/addParentalProDevice" else "api/addParentalDevice", phone, name, keyType, text(binding.etTotalKey), code)
            "9" -> viewModel.addAntiTheftDevice(text(binding.etBrand), text(binding.etTotalKey), phone, email, name, keyType, code)
            "6" -> viewModel.addDiagnosticDevice(text(binding.etImei1), text(binding.etImei2), phone, email, name, keyType)
            else -> {
                // A null value gives a null part rather than an empty body.
                fun part(value: String?) = value?.toRequestBody("text/plain".toMediaType())
                // Only a uri whose path names an existing file becomes an image part; any other
                // uri gives null.
                fun file(name: String, uri: Uri?) = uri?.path?.let { File(it) }?.takeIf { it.exists() }
                    ?.let { MultipartBody.Part.createFormData(name, it.name, it.asRequestBody("image/jpeg".toMediaType())) }
                val signature = signatureBitmap?.let { file("customerSignature", saveBitmapToUri(it)) }
                // With no deviceItem the form adds a device; with one, it updates that item by its
                // deviceId.
                val item = deviceItem
                if (item == null) viewModel.addDeviceMultipart(part(brandId), null, part(text(binding.etImei1)), part(text(binding.etImei2)),
                    part(phone), part(email), part(name), part(type), part(keyType), null, null, file("customerSelfi", selfieUri), signature)
                else viewModel.updateDeviceMultipart(null, part(text(binding.etImei1)), part(text(binding.etImei2)), part(phone), part(email),
                    part(name), part(type), part(item.deviceId.toString()), null, null, null, part(keyType), null, null,
                    file("customerSelfi", selfieUri), signature)
            }
        }
    }

    /** A registered device goes on to its EMI plan, which hands on to the customer's signature. */
    fun onRegisterResult(result: Result<*>) {
        // For a given result, only one of onSuccess and exceptionOrNull acts.
        result.onSuccess {
            val response = it as LoginResponse
            DialogUtils.showMessage(requireActivity(), response.message)
            // status is compared as the text "true". On a match, the EMI screen gets the response
            // result, the type and the entered IMEI 1, name, email and phone, and it is placed in
            // frameContainer.
            if (response.status == "true") DialogUtils.showFragment(
                AddEmiFragment(response.result.orEmpty(), type.orEmpty(), text(binding.etImei1), text(binding.etName), text(binding.etEmail),
                    text(binding.etPhone), null, false, false),
                requireActivity().supportFragmentManager, "addEmiFragment", requireActivity().findViewById(com.bds.retailer.R.id.frameContainer)!!
            )
        }
        result.exceptionOrNull()?.let { Toast.makeText(requireContext(), it.localizedMessage, Toast.LENGTH_SHORT).show() }
    }

    companion object {
        /**
         * The names shown in etDeviceType for each type code.
         */
        val TYPES = mapOf("1" to "Old", "2" to "New", "3" to "Google TV", "4" to "Supreme Key", "5" to "Parental Control",
            "6" to "Diagnostic Device", "9" to "Anti Theft")
        /**
         * Device types that need a signature when they are added.
         */
        val DEVICES = listOf("1", "2", "3", "4")
        /**
         * Key-bundle types: they have no IMEI, take a key count and skip the eligibility check.
         */
        val KEYS = listOf("5", "9")
    }
}
