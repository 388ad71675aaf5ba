/*
 * Gathers the retailer's e-NACH KYC: six text fields and one image for each of the seven KycType
 * values, taken by camera or picked from the gallery. Every button reports its list position to
 * KycClickListener. selectedKycType records which document a pending camera or gallery request is
 * for, and kycImageUris holds one Uri per document. The four launchers' results go to
 * EnachKycCallbacks modes 0 to 3. onSubmitClick sends everything in one multipart upload, and the
 * upload's two LiveData values go to EnachInvoker codes 0 and 1.
 */
package com.brivatro.retailer.ui

import android.Manifest
import android.content.ContentValues
import android.content.Intent
import android.graphics.Bitmap
import android.net.Uri
import android.os.Build
import android.os.Bundle
import android.provider.MediaStore
import android.view.View
import android.widget.EditText
import android.widget.ImageView
import android.widget.Toast
import androidx.activity.result.contract.ActivityResultContracts
import androidx.activity.viewModels
import base.BaseActivity
import com.bds.retailer.R
import com.brivatro.retailer.data.model.CreateEnachOnboardingResponse
import com.brivatro.retailer.utils.ImageFiles
import com.brivatro.retailer.utils.UserSession
import com.brivatro.retailer.viewmodel.EnachOnboardingViewModel
import okhttp3.MediaType.Companion.toMediaTypeOrNull
import okhttp3.MultipartBody
import okhttp3.RequestBody.Companion.toRequestBody

/** The retailer's own e-NACH KYC in one form: bank and PAN details with seven document photos. */
class EnachOnboadingActivity : BaseActivity() {
    /**
     * onSubmitClick requires a kycImageUris entry for every value. Each value's lowercase name,
     * e.g. pan_front, is passed to ImageFiles.part with its Uri.
     */
    enum class KycType { GSTIN_DOC, CHECK_DOC, ADHAAR_FRONT, ADHAAR_BACK, PAN_FRONT, PAN_BACK, RETAILER_IMAGE }

    private val viewModel: EnachOnboardingViewModel by viewModels()
    /**
     * The MediaStore entry captureImage creates for the camera to write into. If the insert
     * returns null, the camera is not launched.
     */
    var cameraImageUri: Uri? = null
    /**
     * Set by captureKycImage and selectKycImage before their launchers start; each new request
     * overwrites it.
     */
    var selectedKycType: KycType? = null
    val kycImageUris = mutableMapOf<KycType, Uri>()

    /**
     * The launchers are registered as property initialisers, before the activity starts, as the
     * Activity Result API requires.
     */
    private val takePictureLauncher = registerForActivityResult(ActivityResultContracts.TakePicture()) { EnachKycCallbacks(this, 0).onActivityResult(it) }
    private val pickImageLauncher = registerForActivityResult(ActivityResultContracts.StartActivityForResult()) { EnachKycCallbacks(this, 1).onActivityResult(it) }
    private val cameraPermissionLauncher = registerForActivityResult(ActivityResultContracts.RequestPermission()) { EnachKycCallbacks(this, 2).onActivityResult(it) }
    private val permissionsLauncher = registerForActivityResult(ActivityResultContracts.RequestMultiplePermissions()) { EnachKycCallbacks(this, 3).onActivityResult(it) }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_enach_onboarding)
        // Each button's place in this list is its KycClickListener action.
        listOf(R.id.btnCaptureGst, R.id.btnCaptureCheque, R.id.btnSelectAadhaarFront, R.id.btnSelectAadhaarBack, R.id.btnSelectPanFront,
            R.id.btnSelectPanBack, R.id.btnSelectGst, R.id.btnSelectCheque, R.id.btnCaptureRetailer, R.id.btnCaptureAadhaarBack,
            R.id.btnCaptureAadhaarFront, R.id.btnSelectRetailer, R.id.btnCapturePanFront, R.id.btnCapturePanBack, R.id.btnSubmit)
            .forEachIndexed { action, id -> findViewById<View>(id)!!.setOnClickListener(KycClickListener(this, action)) }
        viewModel.uploadEnachKyc.observe(this, EnachInvoker(this, 0)::invoke)
        viewModel.uploadEnachKycResult.observe(this, EnachInvoker(this, 1)::invoke)
    }

    /** The KYC upload's reply, which EnachInvoker (Java) hands over boxed. */
    @OptIn(ExperimentalStdlibApi::class)
    @JvmExposeBoxed
    fun showKycResult(result: Result<CreateEnachOnboardingResponse>) {
        result.onSuccess { response ->
            if (response.status) {
                // A successful status also leaves the screen.
                Toast.makeText(this, response.message, Toast.LENGTH_SHORT).show()
                onBackPressed()
            } else {
                Toast.makeText(this, "Failed to add KYC details !!", Toast.LENGTH_SHORT).show()
            }
        }
        // On failure, shows the error message, or a fallback when the error has none.
        result.onFailure { Toast.makeText(this, it.localizedMessage ?: "Something went wrong", Toast.LENGTH_SHORT).show() }
    }

    fun captureKycImage(type: KycType) {
        selectedKycType = type
        // Below API 29 both CAMERA and WRITE_EXTERNAL_STORAGE are requested together; from 29 only
        // CAMERA is. This only asks for permission, and captureImage is what starts the camera.
        if (Build.VERSION.SDK_INT < 29) permissionsLauncher.launch(arrayOf(Manifest.permission.CAMERA, Manifest.permission.WRITE_EXTERNAL_STORAGE))
        else cameraPermissionLauncher.launch(Manifest.permission.CAMERA)
    }

    fun selectKycImage(type: KycType) {
        selectedKycType = type
        pickImageLauncher.launch(Intent(Intent.ACTION_PICK).setType("image/*"))
    }

    fun captureImage() {
        val values = ContentValues().apply { put(MediaStore.Images.Media.MIME_TYPE, "image/jpeg") }
        // An empty JPEG entry is inserted first so TakePicture has a Uri to write the photo into.
        cameraImageUri = contentResolver.insert(MediaStore.Images.Media.EXTERNAL_CONTENT_URI, values)
        cameraImageUri?.let { takePictureLauncher.launch(it) }
    }

    fun loadBitmapFromUri(uri: Uri): Bitmap? = ImageFiles.load(this, uri)

    fun saveBitmapToStorage(bitmap: Bitmap): Uri? = ImageFiles.saveJpeg(this, bitmap)

    fun displayKycImage(type: KycType) {
        val id = when (type) {
            KycType.GSTIN_DOC -> R.id.ivGstDoc
            KycType.CHECK_DOC -> R.id.ivCheque
            KycType.ADHAAR_FRONT -> R.id.ivAadhaarFront
            KycType.ADHAAR_BACK -> R.id.ivAadhaarBack
            KycType.PAN_FRONT -> R.id.ivPanFront
            KycType.PAN_BACK -> R.id.ivPanBack
            KycType.RETAILER_IMAGE -> R.id.ivRetailerImage
        }
        // With no Uri for the type, or a null load, setImageBitmap(null) clears the view.
        findViewById<ImageView>(id)!!.setImageBitmap(kycImageUris[type]?.let { loadBitmapFromUri(it) })
    }

    companion object {
        /** Every detail and document is required; they go up in one request. */
        @JvmStatic
        fun onSubmitClick(activity: EnachOnboadingActivity) {
            // Values are trimmed and indexed in id order: name, WhatsApp, PAN, IFSC, bank name,
            // branch.
            val fields = listOf(R.id.etName, R.id.etWhatsapp, R.id.etPan, R.id.etIfsc, R.id.etBankName, R.id.etBankBranch)
                .map { activity.findViewById<EditText>(it)!!.text.toString().trim() }
            // A blank field or any KycType absent from kycImageUris stops the submit with a toast,
            // and nothing is sent.
            if (fields.any { it.isEmpty() } || KycType.values().any { it !in activity.kycImageUris }) {
                Toast.makeText(activity, "Please fill in every detail and add every document", Toast.LENGTH_SHORT).show()
                return
            }
            fun text(value: String) = value.toRequestBody("text/plain".toMediaTypeOrNull())
            // getValue cannot throw here because the check above requires a Uri for every type.
            fun image(type: KycType) = ImageFiles.part(type.name.lowercase(), activity.kycImageUris.getValue(type))
            // Arguments are positional, so their order must match uploadEnachKYC's parameters. PAN
            // goes as a form-data part named panNumber, and every other text value goes as a
            // plain-text body.
            activity.viewModel.uploadEnachKYC(
                text(fields[0]), text(fields[1]), MultipartBody.Part.createFormData("panNumber", fields[2]), image(KycType.PAN_FRONT),
                image(KycType.CHECK_DOC), image(KycType.GSTIN_DOC), text(fields[3]), text(UserSession.USER_ID), image(KycType.ADHAAR_FRONT),
                image(KycType.ADHAAR_BACK), text(fields[4]), text(fields[5]), image(KycType.RETAILER_IMAGE), image(KycType.PAN_BACK)
            )
        }
    }
}
