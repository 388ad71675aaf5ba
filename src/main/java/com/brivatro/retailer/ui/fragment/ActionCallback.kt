@file:Suppress("INVISIBLE_MEMBER", "INVISIBLE_REFERENCE")

package com.brivatro.retailer.ui.fragment

import android.app.AlertDialog
import android.widget.TextView
import com.brivatro.retailer.data.model.CountryCode
import kotlinx.coroutines.sync.MutexImpl
import java.io.IOException

/**
 * One callback class for several unrelated uses. Kind decides how context, popup and value are
 * cast, so a kind paired with the wrong objects throws ClassCastException on invoke.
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
                val bottomSheetView = popup as LinkedHashMap<String, String>
                val item = value as String
                fragment.binding.tvKeyType.setText(item)
                // keyType becomes null if the chosen label is not a key in the map.
                fragment.keyType = bottomSheetView[item]
            }
            1 -> {
                val et_countryCode = context as TextView
                val dialog = popup as AlertDialog
                val item = value as CountryCode
                item.phonecode
                et_countryCode.text = item.phonecode.toString()
                dialog.dismiss()
            }
            2 -> {
                val view = context as la.c_2
                val autoRunnable = popup as a7.a_2
                value as Throwable?
                view.i.removeCallbacks(autoRunnable)
            }
            3 -> {
                val view = context as MutexImpl
                val mutexImpl = popup as MutexImpl.a_2
                value as Throwable?

                view.i(mutexImpl.c)
            }
            else -> {
                val view = context as wa.e_2
                val slot = popup as wa.e_2.b_2
                value as IOException

                synchronized(view) {
                    slot.c()
                }
            }
        }

    }

}
