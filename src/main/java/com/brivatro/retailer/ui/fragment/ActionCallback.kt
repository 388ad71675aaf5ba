package com.brivatro.retailer.ui.fragment

import android.app.AlertDialog
import android.widget.TextView
import com.brivatro.retailer.data.model.CountryCode

/**
 * One callback class for several unrelated uses. Kind decides how context, popup and value are
 * cast, so a kind paired with the wrong objects throws ClassCastException on invoke.
 * Kind 0 is the key type picked for RegisterDeviceFragment, 1 the country code.
 */
class ActionCallback(
    private val kind: Int,
    private val context: Any,
    private val popup: Any
) : (Any?) -> Unit {

    override fun invoke(value: Any?) {
        when (kind) {
            0 -> {
                val fragment = context as RegisterDeviceFragment
                // Here popup maps each key-type label shown to the user to the value stored in
                // keyType.
                val keyTypes = popup as LinkedHashMap<String, String>
                val item = value as String
                fragment.binding.tvKeyType.setText(item)
                // keyType becomes null if the chosen label is not a key in the map.
                fragment.keyType = keyTypes[item]
            }
            1 -> {
                val et_countryCode = context as TextView
                val dialog = popup as AlertDialog
                val item = value as CountryCode
                et_countryCode.text = item.phonecode.toString()
                dialog.dismiss()
            }
        }

    }

}
