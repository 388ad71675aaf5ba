// SHELL: owned by home (stands for TransactionFragment.kt until that file compiles; delete at merge)
package com.brivatro.retailer.ui.fragment

import android.widget.TextView
import androidx.fragment.app.Fragment

class TransactionFragment : Fragment() {
    class Binding(val typeText: TextView)
    class UpcomingEmiAdapter {
        fun setMode(mode: Int) {}
    }

    lateinit var binding: Binding
    var upcomingEmiAdapter: UpcomingEmiAdapter? = null
}
