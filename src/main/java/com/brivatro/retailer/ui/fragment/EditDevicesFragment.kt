package com.brivatro.retailer.ui.fragment

import androidx.fragment.app.Fragment

/** Where a device is edited; only opened by name. */
class EditDevicesFragment(val deviceId: Int) : Fragment()
