// SHELL: owned by devices
package com.brivatro.retailer.ui.fragment

import androidx.fragment.app.Fragment
import com.brivatro.retailer.data.model.DeviceItem

class RegisterDeviceFragment(val deviceItem: DeviceItem?, var type: String?, val a: String?, val b: String?, val c: Boolean) : Fragment() {
    var brandId: String? = null
    fun registerDevice(type: String?) {}
}
