// SHELL: owned by devices
package com.brivatro.retailer.ui.fragment

import android.widget.TextView
import androidx.fragment.app.Fragment

class RegisterDeviceFragment : Fragment() {
    var type: String = ""
    lateinit var binding: Binding

    class Binding(val q: TextView)
}
