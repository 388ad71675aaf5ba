/*
 * Finds every view of the form once, when the binding is built, and keeps them as fields; the !!
 * makes a missing id fail at construction with NullPointerException rather than on first use.
 */
package databinding

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.Button
import android.widget.CheckBox
import android.widget.EditText
import android.widget.ProgressBar
import android.widget.TextView
import com.bds.retailer.R

/** View binding of layout/fragment_create_enach. */
class FragmentCreateEnachBinding(val root: View) {
    /**
     * Each declared type is the type findViewById is asked for, so a layout view whose class is
     * not a subtype of it fails with ClassCastException.
     */
    val tvFinalInstallmentInfo: TextView = root.findViewById(R.id.tvFinalInstallmentInfo)!!
    val tvSkip: TextView = root.findViewById(R.id.tvSkip)!!
    val etCustomerName: EditText = root.findViewById(R.id.etCustomerName)!!
    val etMobileNumber: EditText = root.findViewById(R.id.etMobileNumber)!!
    val etCustomerEmail: EditText = root.findViewById(R.id.etCustomerEmail)!!
    val etPurpose: EditText = root.findViewById(R.id.etPurpose)!!
    val etFrequency: EditText = root.findViewById(R.id.etFrequency)!!
    val tvStartDateTitle: TextView = root.findViewById(R.id.tvStartDateTitle)!!
    val tvEndDateTitle: TextView = root.findViewById(R.id.tvEndDateTitle)!!
    val etStartDate: EditText = root.findViewById(R.id.etStartDate)!!
    val etEndDate: EditText = root.findViewById(R.id.etEndDate)!!
    val tvEmiAmount: TextView = root.findViewById(R.id.tvEmiAmount)!!
    val etEmiAmount: EditText = root.findViewById(R.id.etEmiAmount)!!
    val cbDeductCharges: CheckBox = root.findViewById(R.id.cbDeductCharges)!!
    val btnAddEnach: Button = root.findViewById(R.id.btnAddEnach)!!
    /**
     * Typed as plain View, so only View members such as visibility are reachable without a cast.
     */
    val progressCard: View = root.findViewById(R.id.progressCard)!!
    val progressBar: ProgressBar = root.findViewById(R.id.progressBar)!!
    val loadingText: TextView = root.findViewById(R.id.loadingText)!!

    companion object {
        /**
         * When attach is true, LayoutInflater returns the parent, so root becomes the parent; the
         * lookups still work because findViewById searches its descendants.
         */
        @JvmStatic
        fun inflate(inflater: LayoutInflater, parent: ViewGroup?, attach: Boolean) = bind(inflater.inflate(R.layout.fragment_create_enach, parent, attach))

        @JvmStatic
        fun bind(view: View) = FragmentCreateEnachBinding(view)
    }
}
