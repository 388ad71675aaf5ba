/*
 * Lets the user attach seven KYC document images, each from the camera or the gallery, uploads
 * each one to the server as a multipart part, and shows previews. The type being filled is stored
 * in selectedKycType and the camera target in capturedImageUri before any picker or camera starts,
 * because the activity results arrive later and read those fields instead of the clicked view.
 * Results are handed to DocumentFragmentCallback with a numeric code, and then reach
 * uploadDocument, which sends the part to the view model method for that type. The view model's
 * upload LiveData are observed in onViewCreated and handled by DocumentDetailsCallback. Images
 * already on the server come in through the constructor and are fetched with Glide when the view
 * is created.
 */
package com.brivatro.retailer.ui.fragment

import android.Manifest
import android.app.AlertDialog
import android.content.ContentValues
import android.content.Intent
import android.graphics.Bitmap
import android.graphics.ImageDecoder
import android.graphics.drawable.Drawable
import android.net.Uri
import android.os.Build
import android.os.Bundle
import android.os.Environment
import android.provider.MediaStore
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.Toast
import androidx.activity.result.contract.ActivityResultContracts
import androidx.fragment.app.Fragment
import androidx.fragment.app.viewModels
import com.bumptech.glide.Glide
import com.bumptech.glide.load.engine.DiskCacheStrategy
import com.bumptech.glide.load.engine.GlideException
import com.bumptech.glide.request.RequestListener
import com.bumptech.glide.request.target.Target
import com.brivatro.retailer.ui.ViewModelFactory
import com.brivatro.retailer.utils.UserSession
import com.brivatro.retailer.viewmodel.DocumentDetailsViewModel
import databinding.FragmentDocumentBinding
import okhttp3.MediaType.Companion.toMediaTypeOrNull
import okhttp3.MultipartBody
import okhttp3.RequestBody.Companion.asRequestBody
import okhttp3.RequestBody.Companion.toRequestBody
import java.io.File
import java.io.FileOutputStream

/**
 * The seven constructor values are names of images already stored on the server, one for each
 * KycType. Only those that are neither null nor empty are fetched, by loadImage in onViewCreated.
 */
class DocumentDetailsFragment(
    val adhaar_back: String?,
    val adhaar_front: String?,
    val check_doc: String?,
    val gstin_doc: String?,
    val pan_back: String?,
    val pan_front: String?,
    val retailer_image: String?
) : Fragment() {
    /**
     * Assigned in onCreateView, so any use before the view exists throws
     * UninitializedPropertyAccessException.
     */
    lateinit var binding: FragmentDocumentBinding

    /**
     * An empty MediaStore row is inserted first so the camera app writes the full-size photo into
     * it. TakePicture reports only a success flag, so the target is kept in capturedImageUri for
     * the result handler to read.
     */
    fun openCamera() {
        val values = ContentValues().apply {
            put(MediaStore.Images.Media.DISPLAY_NAME, "kyc_${System.currentTimeMillis()}.jpg")
            put(MediaStore.Images.Media.MIME_TYPE, "image/jpeg")
        }
        capturedImageUri = requireActivity().contentResolver.insert(
            MediaStore.Images.Media.EXTERNAL_CONTENT_URI,
            values
        )
        // If the insert returns null, the camera does not start and the user gets no message.
        capturedImageUri?.let { takePictureLauncher.launch(it) }
    }
    /**
     * Set only by openCamera; the TakePicture result relies on it still holding the capture
     * target.
     */
    var capturedImageUri: Uri? = null
    /** The compressed copy being uploaded; previewed once the server has it. */
    var pendingUri: Uri? = null
    private var selectedImageUri: Uri? = null
    /**
     * Created lazily on first access through ViewModelFactory and scoped to this fragment, so it
     * outlives view recreation while the fragment exists.
     */
    private val enachOnboadingViewModel: DocumentDetailsViewModel by viewModels { ViewModelFactory() }
    /**
     * The camera permission, asked when Camera is chosen; granted, it opens the camera.
     */
    val pickImageLauncher = registerForActivityResult(ActivityResultContracts.RequestPermission()) { DocumentFragmentCallback(this, 2).onActivityResult(it) }
    /**
     * Records which document slot the next captured or picked image fills; uploadDocument receives
     * it as its type.
     */
    var selectedKycType: KycType? = null

    /**
     * The item index picks the route: 0 asks for the camera permission, 1 opens the gallery
     * picker. Dismissing the dialog leaves selectedKycType set to this type.
     */
    fun showImageSourceDialog(kycType: KycType) {
        selectedKycType = kycType
        val options = arrayOf("Camera", "Gallery")
        AlertDialog.Builder(requireActivity())
            .setTitle("Choose Option")
            .setItems(options) { _, which ->
                when (which) {
                    0 -> pickImageLauncher.launch(Manifest.permission.CAMERA)
                    1 -> pickFileLauncher.launch(Intent(Intent.ACTION_PICK).setType("image/*"))
                }
            }
            .show()
    }
    /**
     * The ImageView is built in code at full width, and adjustViewBounds sets its height from the
     * image's aspect ratio. FIT_CENTER keeps the whole image visible, and the Close button has no
     * listener, so it only dismisses the dialog.
     */
    fun showImagePreview(bitmap: Bitmap) {
        val imageView = ImageView(requireActivity())
        imageView.setImageBitmap(bitmap)
        imageView.layoutParams = ViewGroup.LayoutParams(
            ViewGroup.LayoutParams.MATCH_PARENT,
            ViewGroup.LayoutParams.WRAP_CONTENT
        )
        imageView.adjustViewBounds = true
        imageView.scaleType = ImageView.ScaleType.FIT_CENTER

        AlertDialog.Builder(requireActivity())
            .setTitle("Image Preview")
            .setView(imageView)
            .setPositiveButton("Close", null)
            .show()
    }
    /**
     * The photo is already written to capturedImageUri; only the boolean outcome is passed on,
     * with code 0.
     */
    private val takePictureLauncher = registerForActivityResult(ActivityResultContracts.TakePicture()) { success ->
        DocumentFragmentCallback(this, 0).onActivityResult(success)
    }
    /**
     * The bitmap is scaled to 1080 pixels wide with its aspect ratio kept, saved as JPEG at
     * quality 75 in the public Pictures folder, and its Uri is returned. A 4000×3000 bitmap
     * becomes 1080×810.
     */
    fun saveBitmapToGallery(bitmap: Bitmap): Uri? {
        return try {
            val width = 1080
            // Float division keeps the ratio before truncating. A 3000×4000 portrait gives 1080 ×
            // 1.333… = 1440.
            val height = (width * (bitmap.height.toFloat() / bitmap.width)).toInt()
            val scaledBitmap = Bitmap.createScaledBitmap(bitmap, width, height, true)
            val fileName = "Kyc_${System.currentTimeMillis()}.jpg"
            // From API 29 the image is written through MediaStore with RELATIVE_PATH. Older
            // versions write a File straight into the public directory.
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.Q) {
                val values = ContentValues().apply {
                    put(MediaStore.Images.Media.DISPLAY_NAME, fileName)
                    put(MediaStore.Images.Media.MIME_TYPE, "image/jpeg")
                    put(MediaStore.Images.Media.RELATIVE_PATH, Environment.DIRECTORY_PICTURES)
                }
                val uri = requireActivity().contentResolver.insert(
                    MediaStore.Images.Media.EXTERNAL_CONTENT_URI,
                    values
                )
                // A null insert result is returned unchanged as the method's result.
                uri?.let {
                    requireActivity().contentResolver.openOutputStream(it)?.use { stream ->
                        scaledBitmap.compress(Bitmap.CompressFormat.JPEG, 75, stream)
                    }
                }
                uri
            } else {
                val picturesDir =
                    Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_PICTURES)
                val file = File(picturesDir, fileName)
                FileOutputStream(file).use {
                    scaledBitmap.compress(Bitmap.CompressFormat.JPEG, 75, it)
                }
                Uri.fromFile(file)
            }
        } catch (e: Exception) {
            e.printStackTrace()
            Toast.makeText(requireActivity(), "Error saving image", Toast.LENGTH_SHORT).show()
            null
        }
    }
    /**
     * Camera and storage permissions together (below API 29); granted, the camera opens.
     */
    val requestPermissionLauncher = registerForActivityResult(ActivityResultContracts.RequestMultiplePermissions()) { DocumentFragmentCallback(this, 3).onActivityResult(it) }
    /**
     * An image picked from the gallery: compressed and uploaded.
     */
    val pickFileLauncher = registerForActivityResult(ActivityResultContracts.StartActivityForResult()) { DocumentFragmentCallback(this, 1).onActivityResult(it) }
    /**
     * Loads imageName, appended to a fixed base URL, into the given view. The memory cache and
     * disk cache are both switched off, so every call goes to the server and never shows a cached
     * copy.
     */
    private fun loadImage(imageView: ImageView,imageName:String) {
        val baseURL = "https://api.retailer.example/upload/retailer_enach_kyc/"
           Glide.with(requireActivity())
            .load(baseURL+imageName)
            .skipMemoryCache(true)
            .diskCacheStrategy(DiskCacheStrategy.NONE)
            .listener(object : RequestListener<Drawable> {
                // Returning true marks the failure as handled, so Glide sets no error drawable on
                // the target and the view keeps its current content.
                override fun onLoadFailed(
                    e: GlideException?,
                    model: Any?,
                    target: Target<Drawable>,
                    isFirstResource: Boolean
                ): Boolean {
                    // Log the causes and consume the failure
                    e?.logRootCauses("GlideLoad")
                    return true
                }

                // Returning false lets Glide place the drawable into the ImageView as usual.
                override fun onResourceReady(
                    resource: Drawable,
                    model: Any,
                    target: Target<Drawable>?,
                    dataSource: com.bumptech.glide.load.DataSource,
                    isFirstResource: Boolean
                ): Boolean {
                    // Let Glide handle success
                    return false
                }
            })
            .into(imageView)
    }
    /**
     * uploadDocument lowercases the constant's name and sends it as the multipart field name, so
     * PAN_FRONT goes as pan_front. Renaming a constant changes what the server receives.
     */
    enum class KycType {
        RETAILER_IMAGE, ADHAAR_FRONT, ADHAAR_BACK, PAN_FRONT, PAN_BACK, GSTIN_DOC, CHECK_DOC
    }
    /**
     * Each type maps to its own preview view; setImageURI decodes the image on the calling thread
     * before the view is made visible.
     */
    fun showPreview(type: KycType, uri: Uri) {
        when (type) {
            KycType.RETAILER_IMAGE -> {
                binding.ivRetailerImagePreview.setImageURI(uri)
                binding.ivRetailerImagePreview.visibility = View.VISIBLE
            }

            KycType.ADHAAR_FRONT -> {
                binding.ivAadharFrontPreview.setImageURI(uri)
                binding.ivAadharFrontPreview.visibility = View.VISIBLE
            }

            KycType.ADHAAR_BACK -> {
                binding.ivAadhaarBackPreview.setImageURI(uri)
                binding.ivAadhaarBackPreview.visibility = View.VISIBLE
            }

            KycType.PAN_FRONT -> {
                binding.ivPanFrontPreview.setImageURI(uri)
                binding.ivPanFrontPreview.visibility = View.VISIBLE
            }

            KycType.PAN_BACK -> {
                binding.ivPanBackPreview.setImageURI(uri)
                binding.ivPanBackPreview.visibility = View.VISIBLE
            }

            KycType.GSTIN_DOC -> {
                binding.ivGstPreview.setImageURI(uri)
                binding.ivGstPreview.visibility = View.VISIBLE
            }

            KycType.CHECK_DOC -> {
                binding.ivChequePreview.setImageURI(uri)
                binding.ivChequePreview.visibility = View.VISIBLE
            }
        }
    }

    /**
     * The image behind the Uri is copied into a cache file, and that file is wrapped as a
     * multipart part whose field name comes from the type. The part is passed, with the session's
     * user id as a text/plain body, to the view model method for the type.
     */
    fun uploadDocument(type: KycType?, uri: Uri) {
        val retailerId = UserSession.USER_ID.toRequestBody("text/plain".toMediaTypeOrNull())
        // type must not be null: the !! throws NullPointerException before any file is created or
        // request is built.
        val typeName = type?.name?.lowercase()!!

        // A File is needed because asRequestBody streams from disk. The timestamp in the name
        // keeps each upload's copy separate in cacheDir.
        val inputStream = requireActivity().contentResolver.openInputStream(uri)
        val file = File(requireActivity().cacheDir, "Enach_${System.currentTimeMillis()}.jpg")
        file.outputStream().use { output ->
            inputStream?.copyTo(output)
        }

        val requestBody = file.asRequestBody("image/*".toMediaTypeOrNull())
        val imagePart = MultipartBody.Part.createFormData(typeName, file.name, requestBody)

        // The replies come back through the LiveData observed in onViewCreated, not through a
        // return value.
        when (type) {
            KycType.RETAILER_IMAGE -> {
                enachOnboadingViewModel.retailerImageUpload(retailerId, imagePart)
            }

            KycType.ADHAAR_FRONT -> {
                enachOnboadingViewModel.aadharFrontUpload(retailerId, imagePart)
            }

            KycType.ADHAAR_BACK -> {
                enachOnboadingViewModel.aadharBackUpload(retailerId, imagePart)
            }

            KycType.PAN_FRONT -> {
                enachOnboadingViewModel.panFrontUpload(retailerId, imagePart)
            }

            KycType.PAN_BACK -> {
                enachOnboadingViewModel.panBackUpload(retailerId, imagePart)
            }

            KycType.GSTIN_DOC -> {
                enachOnboadingViewModel.gstinDocUpload(retailerId, imagePart)
            }

            KycType.CHECK_DOC -> {
                enachOnboadingViewModel.docUpload(retailerId, imagePart)
            }

            null -> {}
        }
    }
    /**
     * Uses ImageDecoder from API 28 and MediaStore.getBitmap below it. Any decode or I/O error
     * returns null.
     */
    fun loadBitmap(uri: Uri): Bitmap? {
        return try {
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.P) {
                val source = ImageDecoder.createSource(requireActivity().contentResolver, uri)
                ImageDecoder.decodeBitmap(source)
            } else {
                MediaStore.Images.Media.getBitmap(requireActivity().contentResolver, uri)
            }
        } catch (e: Exception) {
            e.printStackTrace()
            null
        }
    }

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View {
        // attachToParent is false because the fragment manager adds the returned root view to the
        // container.
        binding = FragmentDocumentBinding.inflate(layoutInflater, container, false)
        return binding.root
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
// Load Preloaded Images
        if (!adhaar_back.isNullOrEmpty()) {
            // Names that are null or empty are skipped, so no request is ever made for the bare
            // base URL.
            loadImage(binding.ivAadhaarBackPreview, adhaar_back)
        }
        if (!adhaar_front.isNullOrEmpty()) {
            loadImage(binding.ivAadharFrontPreview, adhaar_front)
        }
        if (!retailer_image.isNullOrEmpty()) {
            loadImage(binding.ivRetailerImagePreview, retailer_image)
        }
        if (!pan_front.isNullOrEmpty()) {
            loadImage(binding.ivPanFrontPreview, pan_front)
        }
        if (!pan_back.isNullOrEmpty()) {
            loadImage(binding.ivPanBackPreview, pan_back)
        }
        if (!check_doc.isNullOrEmpty()) {
            loadImage(binding.ivChequePreview, check_doc)
        }
        if (!gstin_doc.isNullOrEmpty()) {
            loadImage(binding.ivGstPreview, gstin_doc)
        }

        // The type is recorded before the Camera/Gallery choice, because the picker results read
        // selectedKycType and not the clicked view.
        binding.rlUploadRetailerImage.setOnClickListener {
            selectedKycType = KycType.RETAILER_IMAGE
            showImageSourceDialog(KycType.RETAILER_IMAGE)
        }
        binding.rlUploadAadharFront.setOnClickListener {
            selectedKycType = KycType.ADHAAR_FRONT
            showImageSourceDialog(KycType.ADHAAR_FRONT)
        }

        binding.rlUploadAadharBack.setOnClickListener {
            selectedKycType = KycType.ADHAAR_BACK
            showImageSourceDialog(KycType.ADHAAR_BACK)
        }

        binding.rlUploadPan.setOnClickListener {
            selectedKycType = KycType.PAN_FRONT
            showImageSourceDialog(KycType.PAN_FRONT)
        }

        binding.rlUploadPanBack.setOnClickListener {
            selectedKycType = KycType.PAN_BACK
            showImageSourceDialog(KycType.PAN_BACK)
        }

        binding.rlUploadGstDoc.setOnClickListener {
            selectedKycType = KycType.GSTIN_DOC
            showImageSourceDialog(KycType.GSTIN_DOC)
        }

        binding.rlUploadCancelCheque.setOnClickListener {
            selectedKycType = KycType.CHECK_DOC
            showImageSourceDialog(KycType.CHECK_DOC)
        }
        // The dialog shows what the preview view renders right now, captured from its drawing
        // cache. It is therefore bounded by the view's on-screen size, not by the original file's
        // size.
        binding.ivRetailerImagePreview.setOnClickListener {
            val bitmap = getBitmapFromImageView(binding.ivRetailerImagePreview)
            showImagePreview(bitmap)
        }

        binding.ivAadhaarBackPreview.setOnClickListener {
            val bitmap = getBitmapFromImageView(binding.ivAadhaarBackPreview)
            showImagePreview(bitmap)
        }

        binding.ivAadharFrontPreview.setOnClickListener {
            val bitmap = getBitmapFromImageView(binding.ivAadharFrontPreview)
            showImagePreview(bitmap)
        }

        binding.ivPanFrontPreview.setOnClickListener {
            val bitmap = getBitmapFromImageView(binding.ivPanFrontPreview)
            showImagePreview(bitmap)
        }

        binding.ivPanBackPreview.setOnClickListener {
            val bitmap = getBitmapFromImageView(binding.ivPanBackPreview)
            showImagePreview(bitmap)
        }

        binding.ivGstPreview.setOnClickListener {
            val bitmap = getBitmapFromImageView(binding.ivGstPreview)
            showImagePreview(bitmap)
        }

        binding.ivChequePreview.setOnClickListener {
            val bitmap = getBitmapFromImageView(binding.ivChequePreview)
            showImagePreview(bitmap)
        }
        // The Save button's handling is delegated to DocumentClickListener with code 7.
        binding.btnSave.setOnClickListener {
            DocumentClickListener(this, 7).onClick(it)
        }
        // Each upload's reply shows its message, and on success the preview.
        enachOnboadingViewModel.uploadAadharFront.observe(viewLifecycleOwner){
            // All seven upload streams share the same handler with code 0. Observing with
            // viewLifecycleOwner ends the subscriptions when the view is destroyed and renews them
            // when the view is created again.
            DocumentDetailsCallback(this, 0).invoke(it)
        }
        enachOnboadingViewModel.uploadAadharBack.observe(viewLifecycleOwner){
            DocumentDetailsCallback(this, 0).invoke(it)
        }
        enachOnboadingViewModel.uploadPanFront.observe(viewLifecycleOwner){
            DocumentDetailsCallback(this, 0).invoke(it)
        }
        enachOnboadingViewModel.uploadPanBack.observe(viewLifecycleOwner){
            DocumentDetailsCallback(this, 0).invoke(it)
        }
        enachOnboadingViewModel.uploadUserImageDoc.observe(viewLifecycleOwner){
            DocumentDetailsCallback(this, 0).invoke(it)
        }
        enachOnboadingViewModel.uploadGstDoc.observe(viewLifecycleOwner){
            DocumentDetailsCallback(this, 0).invoke(it)
        }
        enachOnboadingViewModel.uploadCancelCheckDoc.observe(viewLifecycleOwner){
            DocumentDetailsCallback(this, 0).invoke(it)
        }
    }
    /**
     * The view is rendered into its drawing cache and a copy of that bitmap is returned, so the
     * result includes the view's scaling and padding.
     */
    fun getBitmapFromImageView(imageView: ImageView): Bitmap {
        imageView.isDrawingCacheEnabled = true
        imageView.buildDrawingCache()
        // The cache bitmap belongs to the view and is released when the next line disables the
        // cache. Only this copy is safe to hand to the dialog.
        val bitmap = Bitmap.createBitmap(imageView.drawingCache)
        imageView.isDrawingCacheEnabled = false
        return bitmap
    }

}
