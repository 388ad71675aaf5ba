// SHELL: owned by devices
package com.brivatro.retailer.ui.fragment

import androidx.fragment.app.Fragment

class DeviceDetailsFragment : Fragment() {
    fun reloadCodes() {}
}
