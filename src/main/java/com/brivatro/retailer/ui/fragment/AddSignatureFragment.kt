/*
 * Shows a drawing pad where the user signs beside a prefilled name, then saves the drawing as a
 * JPEG in the cache directory and hands that file to SignatureViewModel. onCreateView binds the
 * layout, and onViewCreated sets the pen and wires the Reset, Skip and Submit buttons. Submit runs
 * the companion's saveSignature, which checks the name field, writes the bitmap through
 * getImageStoragePath and saveImage, then calls addCustomerSignature. Two LiveData observers pass
 * the request state and the reply to AddSignatureCallback. The binding is set in onCreateView and
 * must exist before saveSignature reads it.
 */
package com.brivatro.retailer.ui.fragment

import android.content.Context
import android.graphics.Bitmap
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.activity.addCallback
import androidx.core.content.ContextCompat
import androidx.fragment.app.Fragment
import androidx.fragment.app.viewModels
import com.bds.retailer.R
import com.brivatro.retailer.databinding.FragmentAddSignatureBinding
import com.brivatro.retailer.ui.ViewModelFactory
import com.brivatro.retailer.utils.DialogUtils
import com.brivatro.retailer.utils.Event
import com.brivatro.retailer.viewmodel.SignatureViewModel
import java.io.ByteArrayOutputStream
import java.io.File
import java.io.FileOutputStream
import java.io.IOException

class AddSignatureFragment(
    val deviceId: String,
    val imie: String,
    val name: String,
    val fromDeviceDetail: Boolean
) : Fragment() {

    /**
     * Assigned in onCreateView; reading it earlier throws UninitializedPropertyAccessException.
     */
    lateinit var binding: FragmentAddSignatureBinding

    private var backgroundColor: Int = 0
    private var paintColor: Int = 0
    private var paintStrokeWidth: Int = 0
    /**
     * viewModels scopes the view model to this fragment, so it survives configuration changes
     * while the fragment lives.
     */
    private val signatureViewModel: SignatureViewModel by viewModels { ViewModelFactory() }

    companion object {
        fun saveSignature(addSignatureFragment: AddSignatureFragment) {
            val imei = addSignatureFragment.imie
            val imeiId = addSignatureFragment.imie

            // An empty name field stops the save with an alert, and nothing is written or sent; a
            // name of only spaces is not empty and passes.
            if(addSignatureFragment.binding.signedText.text.toString().isEmpty()) {
                DialogUtils.showAlert(addSignatureFragment.requireActivity(),
                    addSignatureFragment.resources.getString(R.string.alert),
                    addSignatureFragment.resources.getString(R.string.please_enter_name))
            }
            else {
                // Only IOException is caught: if creating or writing the file fails, the trace is
                // printed and addCustomerSignature is not called.
                try {
                    val context: Context = addSignatureFragment.requireActivity()
                    val bitmap: Bitmap = addSignatureFragment.binding.mainDrawingView.bitmap
                    val imageLocation =
                        getImageStoragePath(context, imei + "_signature")
                    saveImage(bitmap, imageLocation)
                    addSignatureFragment.signatureViewModel.addCustomerSignature(imageLocation, imeiId)
                } catch (ex: IOException) {
                    ex.printStackTrace()
                }
            }

        }

        private fun getImageStoragePath(context: Context, fileName: String): File {
            // The signature image is written to the cache directory
            val mediaStorageDir: File =
                File(context.cacheDir, "$fileName.jpg")
            // createNewFile returns false and keeps an existing file, which the later write
            // overwrites, so a second submit replaces the earlier image.
            mediaStorageDir.createNewFile()

            return mediaStorageDir
        }

        private fun saveImage(immagine: Bitmap, imageLocation:File){
            val bytes = ByteArrayOutputStream()
            // Quality 100 is the highest JPEG setting; JPEG keeps no alpha channel.
            immagine.compress(Bitmap.CompressFormat.JPEG, 100, bytes)
            val bitmapdata = bytes.toByteArray()

            //write the bytes in file
            var fos: FileOutputStream? = null
            // Opening the stream truncates any earlier contents of the file.
            fos = FileOutputStream(imageLocation)
            fos?.write(bitmapdata)
            fos?.flush()
            fos?.close()
        }
    }

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View? {
        val view = layoutInflater.inflate(R.layout.fragment_add_signature, container, false)
        val binding = FragmentAddSignatureBinding.bind(view)
        this.binding = binding

        return binding.root
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {

        backgroundColor = ContextCompat.getColor(requireActivity(), android.R.color.white)
        paintColor = ContextCompat.getColor(requireActivity(), android.R.color.black)
        // Stored so Reset can apply the same width again after clearing.
        paintStrokeWidth = 10

        binding.mainDrawingView.setBackgroundColor(backgroundColor)
        binding.mainDrawingView.setPaintColor(paintColor)
        binding.mainDrawingView.setPaintStrokeWidth(paintStrokeWidth)

        super.onViewCreated(view, savedInstanceState)
        // Tied to viewLifecycleOwner, so the callback is removed when this view is destroyed; back
        // pops this fragment from the parent's back stack.
        requireActivity().onBackPressedDispatcher.addCallback(viewLifecycleOwner) {
            parentFragmentManager.popBackStack()
        }
        // Skip is hidden when the screen is opened from device detail.
        binding.tvSkip.visibility = if(fromDeviceDetail) View.GONE else View.VISIBLE
        binding.signedText.setText(name)

        binding.tvReset.setOnClickListener {
            this@AddSignatureFragment.binding.mainDrawingView?.clearCanvas()
            // Applies the stored width again after the canvas is cleared.
            binding.mainDrawingView.setPaintStrokeWidth(paintStrokeWidth)
        }
        binding.tvSkip.setOnClickListener {
            AddSignatureClickListener(this, 1).onClick(it)
        }
        binding.tvSubmit.setOnClickListener {
            saveSignature(this)
        }

        // Loading shows the loader; the reply shows its message and, on success, moves on to KYC.
        this.signatureViewModel.addSignatureRequest.observe(viewLifecycleOwner) { value ->
            AddSignatureCallback(this, 0).invoke(value)
        }

        // The reply is an Event: a view made again when KYC pops back to this screen does not take it a second time.
        this.signatureViewModel.addSignature.observe(viewLifecycleOwner) { value ->
            (value as Event<*>).contentIfNotHandled?.let(AddSignatureCallback(this, 1))
        }
    }
}
