// SHELL: owned by devices (stands in for the left-out DevicesFragment.kt: delete this file when that one comes in)
package com.brivatro.retailer.ui.fragment

import adapter.DevicesAdapter
import androidx.fragment.app.Fragment
import com.brivatro.retailer.data.model.DeviceItem

class DevicesFragment : Fragment() {
    var deviceList: ArrayList<DeviceItem>? = null
    var devicesAdapter: DevicesAdapter? = null
    var selectedItemIndexForLockCommad: Int? = null
    var selectedCommad: String? = null
}
