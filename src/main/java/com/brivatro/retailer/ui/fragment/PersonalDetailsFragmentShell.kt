// SHELL: owned by kyc (stands for PersonalDetailsFragment.kt until that file compiles; delete at merge)
package com.brivatro.retailer.ui.fragment

import android.widget.EditText
import androidx.fragment.app.Fragment

class PersonalDetailsFragment : Fragment() {
    class Binding(val etBusinessType: EditText)

    lateinit var binding: Binding
}
