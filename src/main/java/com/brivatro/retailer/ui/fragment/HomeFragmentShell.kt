// SHELL: owned by home (stands for HomeFragment.kt until that file compiles; delete at merge)
package com.brivatro.retailer.ui.fragment

import android.view.View
import androidx.fragment.app.Fragment
import com.bds.retailer.R
import com.brivatro.retailer.utils.DialogUtils

class HomeFragment(val qrToBeOpen: String? = null) : Fragment() {
    fun showDisabledAlert() = DialogUtils.showAlert(requireActivity(), getString(R.string.alert), getString(R.string.disabled_msg))

    fun openRegisterDevice(deviceType: String?) = DialogUtils.showFragment(
        RegisterDeviceFragment(null, deviceType, null, null, false), requireActivity().supportFragmentManager,
        "registerDeviceFragment", requireActivity().findViewById<View>(R.id.frameContainer)!!
    )
}
