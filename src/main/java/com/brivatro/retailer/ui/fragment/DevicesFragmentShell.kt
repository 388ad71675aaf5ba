// SHELL: owned by devices (stands for fragment/DevicesFragment.kt until that file compiles; delete at merge)
package com.brivatro.retailer.ui.fragment

import androidx.fragment.app.Fragment

class DevicesFragment(val filters: String) : Fragment()
