/*
 * Binds the transaction screen's TabLayout, search row and field, type text, filter button,
 * progress bar and list, each found by id in the constructor, which throws NullPointerException on
 * a missing id.
 */
package com.bds.retailer.databinding

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.Button
import android.widget.EditText
import android.widget.LinearLayout
import android.widget.ProgressBar
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import com.bds.retailer.R
import com.google.android.material.tabs.TabLayout

/** View binding of layout/fragment_transaction. */
class FragmentTransactionBinding(val root: View) {
    val tabLayout: TabLayout = root.findViewById(R.id.tabLayout)!!
    val transactionSearch: LinearLayout = root.findViewById(R.id.transactionSearch)!!
    val etSearch: EditText = root.findViewById(R.id.etSearch)!!
    val typeText: TextView = root.findViewById(R.id.typeText)!!
    val btnFilter: Button = root.findViewById(R.id.btnFilter)!!
    val progressBar: ProgressBar = root.findViewById(R.id.progressBar)!!
    val recyclerView: RecyclerView = root.findViewById(R.id.recyclerView)!!

    companion object {
        /**
         * No bind exists; parent and the attach flag are required, and with attachToParent true
         * root becomes parent, since that is what the inflater returns.
         */
        @JvmStatic
        fun inflate(inflater: LayoutInflater, parent: ViewGroup?, attachToParent: Boolean) =
            FragmentTransactionBinding(inflater.inflate(R.layout.fragment_transaction, parent, attachToParent))
    }
}
