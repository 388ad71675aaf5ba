// SHELL: owned by home (stands for HomeFragment.kt until that file compiles; delete at merge)
package com.brivatro.retailer.ui.fragment

import androidx.fragment.app.Fragment

class HomeFragment(val qrToBeOpen: String? = null) : Fragment()
