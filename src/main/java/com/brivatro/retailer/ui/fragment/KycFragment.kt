// SHELL: owned by kyc
package com.brivatro.retailer.ui.fragment

import androidx.fragment.app.Fragment

class KycFragment(val deviceId: String, val fromDeviceDetail: Boolean) : Fragment()
