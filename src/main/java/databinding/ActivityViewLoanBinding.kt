/*
 * Looks up the loan screen's views once, at construction, from the given root; a missing id throws
 * NullPointerException from its !! right then.
 */
package databinding

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import com.bds.retailer.R
import com.google.android.material.floatingactionbutton.FloatingActionButton

/** View binding of layout/activity_view_loan: a loan and its payments. */
class ActivityViewLoanBinding(val root: View) {
    val fabAdd = root.findViewById<FloatingActionButton>(R.id.fabAdd)!!
    val salesSummaryBackArrow = root.findViewById<ImageView>(R.id.salesSummaryBackArrow)!!
    val tvLoanCount = root.findViewById<TextView>(R.id.tvLoanCount)!!
    val tvTotalDownPayment = root.findViewById<TextView>(R.id.tvTotalDownPayment)!!
    val tvBalance = root.findViewById<TextView>(R.id.tvBalance)!!
    val rvSales = root.findViewById<RecyclerView>(R.id.rvSales)!!

    companion object {
        @JvmStatic
        fun inflate(inflater: LayoutInflater, parent: ViewGroup? = null, attach: Boolean = false) = bind(inflater.inflate(R.layout.activity_view_loan, parent, attach))

        @JvmStatic
        fun bind(view: View) = ActivityViewLoanBinding(view)
    }
}
