// SHELL: owned by devices
package com.brivatro.retailer.ui.fragment

import android.content.DialogInterface
import android.graphics.Bitmap
import androidx.fragment.app.Fragment
import com.brivatro.retailer.data.model.EMIData

class DeviceDetailsFragment : Fragment() {
    fun showImagePreview(bitmap: Bitmap) {}

    companion object {
        fun submitEmiPaymentLog(fragment: DeviceDetailsFragment, emi: EMIData, dialog: DialogInterface) {}
    }
}
