/*
 * Shows the retailer's current payment QR image and lets them replace it. A picked image is
 * previewed at once and then uploaded as multipart with the user id. The view model's loading flag
 * shows and hides the spinner, and its result is shown as a message.
 */
package com.brivatro.retailer.ui.login

import android.net.Uri
import android.os.Bundle
import androidx.activity.result.contract.ActivityResultContracts
import androidx.activity.viewModels
import androidx.lifecycle.ViewModelProvider
import base.BaseActivity
import com.bds.retailer.databinding.ActivityQrUpdateBinding
import com.brivatro.retailer.data.model.RemoveDeviceCodeResponse
import com.brivatro.retailer.ui.fragment.ImageLoadListener
import com.brivatro.retailer.ui.fragment.ViewModelFactory
import com.brivatro.retailer.utils.UserSession
import com.brivatro.retailer.viewmodel.UpdateQrViewModel
import com.bumptech.glide.Glide
import okhttp3.MediaType.Companion.toMediaType
import okhttp3.MultipartBody
import okhttp3.RequestBody.Companion.toRequestBody

/** Shows the retailer's payment QR and uploads a new image picked from the device. */
class QRUpdateActivity : BaseActivity() {
    lateinit var binding: ActivityQrUpdateBinding
    private val viewModel: UpdateQrViewModel by viewModels { ViewModelFactory(14).get() as ViewModelProvider.Factory }
    /**
     * GetContent gives null when the picker is cancelled, and then nothing is uploaded.
     */
    private val pickQr = registerForActivityResult(ActivityResultContracts.GetContent()) { uri -> if (uri != null) upload(uri) }

    companion object {
        const val DEFAULT_VALUE = 0
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        binding = ActivityQrUpdateBinding.inflate(layoutInflater)
        setContentView(binding.root)
        // Both extras come from the starting intent. The image is loaded from the retailerQRimg
        // value, with ImageLoadListener watching the load.
        binding.tvUpiId.text = intent.getStringExtra("UpiId")
        Glide.with(this).load(intent.getStringExtra("retailerQRimg")).listener(ImageLoadListener(this, 1)).into(binding.ivQr)
        binding.btnSelectQr.setOnClickListener { pickQr.launch("image/*") }
        viewModel.uploadQrRequest.observe(this) { if (it) binding.loadingView.show() else binding.loadingView.hide() }
        // A null from getContentIfNotHandled ends the observer with no message. Success shows the
        // response message; failure shows the error message or a fallback text.
        viewModel.updateQrResult.observe(this) { event ->
            val result = event.getContentIfNotHandled() ?: return@observe
            showMessage(result.fold({ (it as RemoveDeviceCodeResponse).message }, { it.message ?: "Something went wrong" }))
        }
    }

    private fun upload(uri: Uri) {
        // The whole image is read into memory before the request is built.
        val bytes = contentResolver.openInputStream(uri)!!.use { it.readBytes() }
        binding.ivQr.setImageURI(uri)
        val image = MultipartBody.Part.createFormData("paymentQRCode", "qr.png", bytes.toRequestBody("image/*".toMediaType()))
        viewModel.uploadQr(UserSession.USER_ID.toRequestBody("text/plain".toMediaType()), image)
    }
}
