/*
 * Collects one image for each of six KYC document types for a device and uploads them together.
 * Clicks on the status texts and rows go to KycClickListener by list index. The four launchers
 * pass their results to KycResultCallback with a launcher code, and both view-model LiveData go to
 * KycResultHandler. selectedType names the document in progress, imageUris gathers the images, and
 * validateAndSubmit sends them once every type has one.
 */
package com.brivatro.retailer.ui.fragment

import android.Manifest
import android.content.ContentValues
import android.content.Intent
import android.graphics.Bitmap
import android.net.Uri
import android.os.Bundle
import android.provider.MediaStore
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.TextView
import android.widget.Toast
import androidx.activity.result.contract.ActivityResultContracts
import androidx.appcompat.app.AlertDialog
import androidx.fragment.app.Fragment
import androidx.fragment.app.viewModels
import androidx.lifecycle.ViewModelProvider
import com.bds.retailer.databinding.FragmentKycBinding
import com.brivatro.retailer.utils.ImageFiles
import com.brivatro.retailer.viewmodel.KycViewModel
import okhttp3.MediaType.Companion.toMediaTypeOrNull
import okhttp3.RequestBody.Companion.toRequestBody

/** A customer's KYC images for a device: six photos, taken or picked, sent together. */
class KycFragment(val deviceId: String, val goBackOnSuccess: Boolean) : Fragment() {
    /**
     * Declaration order matters: validateAndSubmit reports the first missing type in this order,
     * and each name, lower-cased, becomes its upload part name.
     */
    enum class KycType {
        CUSTOMER_SELFI, CUSTOMER_ADHAAR_FRONT, CUSTOMER_ADHAAR_BACK, CUSTOMER_PAN_FRONT, CUSTOMER_PAN_BACK, CUSTOMER_BANK_PASSBOOK_IMAGE
    }

    lateinit var binding: FragmentKycBinding
    private val kycViewModel: KycViewModel by viewModels { ViewModelFactory(2).get() as ViewModelProvider.Factory }

    /** The document the next picture is for. */
    var selectedType: KycType? = null
    /** The compressed picture of each document chosen so far. */
    val imageUris = mutableMapOf<KycType, Uri>()
    /** Where the camera writes the photo being taken. */
    var pendingImageUri: Uri? = null

    /**
     * The launchers are registered as fields, that is while the fragment is constructed, which
     * AndroidX requires to happen before the fragment is created. Each result goes to a new
     * KycResultCallback whose number, 0 to 3, tells it which launcher the result came from.
     */
    val galleryLauncher = registerForActivityResult(ActivityResultContracts.StartActivityForResult()) { KycResultCallback(this, 0).onActivityResult(it) }
    private val cameraLauncher = registerForActivityResult(ActivityResultContracts.TakePicture()) { KycResultCallback(this, 1).onActivityResult(it) }
    val permissionLauncher = registerForActivityResult(ActivityResultContracts.RequestPermission()) { KycResultCallback(this, 2).onActivityResult(it) }
    val documentLauncher = registerForActivityResult(ActivityResultContracts.RequestMultiplePermissions()) { KycResultCallback(this, 3).onActivityResult(it) }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View {
        binding = FragmentKycBinding.inflate(inflater, container, false)
        return binding.root
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        // Each view's place in this list is its KycClickListener mode.
        listOf(binding.rowPassbook, binding.tvSelfieStatus, binding.tvAadhaarFrontStatus, binding.tvAadhaarBackStatus, binding.tvPanFrontStatus,
            binding.tvPanBackStatus, binding.tvPassbookStatus, binding.rowSelfie, binding.rowAadhaarFront, binding.rowAadhaarBack, binding.rowPanFront,
            binding.rowPanBack, binding.btnHome, binding.btnSubmit).forEachIndexed { mode, v -> v.setOnClickListener(KycClickListener(this, mode)) }
        // Observing with viewLifecycleOwner detaches both observers when the view is destroyed.
        // Handler 0 gets upload results and handler 1 gets add-KYC results.
        kycViewModel.kycUpload.observe(viewLifecycleOwner, KycResultHandler(0, this)::invoke)
        kycViewModel.addKyc.observe(viewLifecycleOwner, KycResultHandler(1, this)::invoke)
    }

    /** Camera or gallery for a document. */
    fun showSourceDialog(type: KycType) {
        // Set before either launcher starts, so selectedType already names this document when its
        // result arrives.
        selectedType = type
        // Camera first goes through the CAMERA permission request. Gallery launches an ACTION_PICK
        // for any image type directly.
        AlertDialog.Builder(requireContext()).setTitle("Choose Option").setItems(arrayOf("Camera", "Gallery")) { _, which ->
            if (which == 0) permissionLauncher.launch(Manifest.permission.CAMERA)
            else galleryLauncher.launch(Intent(Intent.ACTION_PICK).setType("image/*"))
        }.show()
    }

    fun showImagePreview(type: KycType) {
        val uri = imageUris[type]
        // A type with no image yet gets only a toast, and no dialog opens.
        if (uri == null) {
            Toast.makeText(requireContext(), "No image selected", Toast.LENGTH_SHORT).show()
            return
        }
        // adjustViewBounds keeps the picture's aspect ratio inside the dialog. A null bitmap from
        // loadBitmap leaves the view empty.
        val image = ImageView(requireContext()).apply { setImageBitmap(loadBitmap(uri)); adjustViewBounds = true }
        AlertDialog.Builder(requireContext()).setTitle("Image Preview").setView(image).setPositiveButton("Close", null).show()
    }

    fun setStatusText(type: KycType, text: String) {
        statusView(type).text = text
    }

    /**
     * The when is an expression over the enum, so it needs no else, and the compiler rejects it if
     * a new KycType has no branch.
     */
    private fun statusView(type: KycType): TextView = when (type) {
        KycType.CUSTOMER_SELFI -> binding.tvSelfieStatus
        KycType.CUSTOMER_ADHAAR_FRONT -> binding.tvAadhaarFrontStatus
        KycType.CUSTOMER_ADHAAR_BACK -> binding.tvAadhaarBackStatus
        KycType.CUSTOMER_PAN_FRONT -> binding.tvPanFrontStatus
        KycType.CUSTOMER_PAN_BACK -> binding.tvPanBackStatus
        KycType.CUSTOMER_BANK_PASSBOOK_IMAGE -> binding.tvPassbookStatus
    }

    fun loadBitmap(uri: Uri): Bitmap? = ImageFiles.load(requireContext(), uri)

    fun saveBitmap(bitmap: Bitmap): Uri? = ImageFiles.saveJpeg(requireContext(), bitmap)

    fun launchCamera() {
        val values = ContentValues().apply { put(MediaStore.Images.Media.MIME_TYPE, "image/jpeg") }
        // insert adds a new image entry to shared storage, and the camera writes into its uri. If
        // insert returns null, the camera is not launched.
        pendingImageUri = requireContext().contentResolver.insert(MediaStore.Images.Media.EXTERNAL_CONTENT_URI, values)
        pendingImageUri?.let { cameraLauncher.launch(it) }
    }

    companion object {
        /** Every document must be chosen; they go up together with the device id. */
        fun validateAndSubmit(fragment: KycFragment) {
            // Types are checked in declaration order. For example, with only the selfie and the
            // Aadhaar front chosen, CUSTOMER_ADHAAR_BACK is reported and its status text gets the
            // error.
            val missing = KycType.values().firstOrNull { it !in fragment.imageUris }
            if (missing != null) {
                fragment.statusView(missing).error = "Required"
                Toast.makeText(fragment.requireContext(), "Please add all six documents", Toast.LENGTH_SHORT).show()
                return
            }
            // getValue cannot throw here, because the check above returned for any missing type.
            // For example, CUSTOMER_PAN_FRONT is sent as part "customer_pan_front".
            fun part(type: KycType) = ImageFiles.part(type.name.lowercase(), fragment.imageUris.getValue(type))
            fragment.binding.progressBar.visibility = View.VISIBLE
            // The device id goes as a text/plain body, followed by the parts in uploadKYC's
            // parameter order. That order differs from the enum order and puts the selfie last.
            fragment.kycViewModel.uploadKYC(
                fragment.deviceId.toRequestBody("text/plain".toMediaTypeOrNull()),
                part(KycType.CUSTOMER_ADHAAR_FRONT), part(KycType.CUSTOMER_ADHAAR_BACK), part(KycType.CUSTOMER_PAN_FRONT),
                part(KycType.CUSTOMER_PAN_BACK), part(KycType.CUSTOMER_BANK_PASSBOOK_IMAGE), part(KycType.CUSTOMER_SELFI)
            )
        }
    }
}
