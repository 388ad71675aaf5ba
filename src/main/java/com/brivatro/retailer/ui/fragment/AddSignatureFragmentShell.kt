// SHELL: owned by kyc (stands for AddSignatureFragment.kt until that file compiles; delete at merge)
package com.brivatro.retailer.ui.fragment

import androidx.fragment.app.Fragment

class AddSignatureFragment(val deviceId: String, val imie: String, val name: String, val fromDeviceDetail: Boolean) : Fragment()
