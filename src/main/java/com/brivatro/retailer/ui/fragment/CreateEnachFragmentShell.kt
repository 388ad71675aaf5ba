// SHELL: owned by kyc (stands for CreateEnachFragment.kt until that file compiles; delete at merge)
package com.brivatro.retailer.ui.fragment

import android.widget.EditText
import androidx.fragment.app.Fragment
import java.util.Calendar

class CreateEnachFragment(
    val deviceId: String?, val imie: String?, val name: String?, val email: String?, val phone: String?,
    val fromDeviceDetail: Boolean, val status: String = "false", val installmentAmount: String, val chargesDeductible: Boolean
) : Fragment() {
    class Binding(val etFrequency: EditText, val etStartDate: EditText, val etEndDate: EditText)

    lateinit var binding: Binding
    var customerId: String? = null
    var calendar: Calendar? = null
}
