// SHELL: owned by home (stands for ProfileFragment.kt until that file compiles; delete at merge)
package com.brivatro.retailer.ui.fragment

import androidx.fragment.app.Fragment

class ProfileFragment : Fragment()
