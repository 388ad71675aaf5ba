/*
 * Binds the device or key registration form: selfie and signature previews, text inputs, two IMEI
 * scan buttons and the IMEI row, all looked up by id when constructed; inflate wraps bind.
 */
package com.bds.retailer.databinding

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.Button
import android.widget.EditText
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.TextView
import com.bds.retailer.R

/** View binding of layout/fragment_register_device: register a device or key. */
class FragmentRegisterDeviceBinding(val root: View) {
    val ivSelfie = root.findViewById<ImageView>(R.id.ivSelfie)!!
    val ivSignature = root.findViewById<ImageView>(R.id.ivSignature)!!
    val tvCountryCode = root.findViewById<TextView>(R.id.tvCountryCode)!!
    val etDeviceType = root.findViewById<EditText>(R.id.etDeviceType)!!
    val etName = root.findViewById<EditText>(R.id.etName)!!
    val etPhone = root.findViewById<EditText>(R.id.etPhone)!!
    val etEmail = root.findViewById<EditText>(R.id.etEmail)!!
    val etImei1 = root.findViewById<EditText>(R.id.etImei1)!!
    val etImei2 = root.findViewById<EditText>(R.id.etImei2)!!
    val etBrand = root.findViewById<EditText>(R.id.etBrand)!!
    /**
     * tvKeyType is looked up as an EditText despite its prefix, so the layout's view there must be
     * an EditText or a subclass, or construction fails the cast.
     */
    val tvKeyType = root.findViewById<EditText>(R.id.tvKeyType)!!
    val etTotalKey = root.findViewById<EditText>(R.id.etTotalKey)!!
    val btnScanImei1 = root.findViewById<Button>(R.id.btnScanImei1)!!
    val btnScanImei2 = root.findViewById<Button>(R.id.btnScanImei2)!!
    val btnSelfie = root.findViewById<Button>(R.id.btnSelfie)!!
    val btnSignature = root.findViewById<Button>(R.id.btnSignature)!!
    val btnRegister = root.findViewById<Button>(R.id.btnRegister)!!
    /**
     * llImei is a separate LinearLayout lookup from the two IMEI inputs and their scan buttons.
     */
    val llImei = root.findViewById<LinearLayout>(R.id.llImei)!!

    companion object {
        /**
         * The defaults inflate without a parent; attach true would make root the container that
         * the inflater returns.
         */
        @JvmStatic
        fun inflate(inflater: LayoutInflater, parent: ViewGroup? = null, attach: Boolean = false) = bind(inflater.inflate(R.layout.fragment_register_device, parent, attach))

        @JvmStatic
        fun bind(view: View) = FragmentRegisterDeviceBinding(view)
    }
}
