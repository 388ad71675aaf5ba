/*
 * Finds the transfer form's views by id when constructed; inflate creates the layout with no
 * parent, so its root's layout_ attributes are not applied.
 */
package databinding

import android.view.LayoutInflater
import android.view.View
import android.widget.Button
import android.widget.EditText
import android.widget.ImageView
import android.widget.Spinner
import android.widget.TextView
import com.bds.retailer.R

/** View binding of layout/transfer_point. */
class TransferPointBinding(val root: View) {
    val recentActivationBackArrow = root.findViewById<ImageView>(R.id.recentActivationBackArrow)!!
    val spinnerProType = root.findViewById<Spinner>(R.id.spinnerProType)!!
    val tvAvailableBalance = root.findViewById<TextView>(R.id.tvAvailableBalance)!!
    /**
     * Found as an EditText despite its prefix, so its text is editable like the fields below.
     */
    val tvSelectedRetailer = root.findViewById<EditText>(R.id.tvSelectedRetailer)!!
    val etTransferPoint = root.findViewById<EditText>(R.id.etTransferPoint)!!
    val etRate = root.findViewById<EditText>(R.id.etRate)!!
    val etTpin = root.findViewById<EditText>(R.id.etTpin)!!
    val etRemark = root.findViewById<EditText>(R.id.etRemark)!!
    val btnSubmit = root.findViewById<Button>(R.id.btnSubmit)!!

    companion object {
        /**
         * The companion offers no bind; a view inflated elsewhere goes straight to the
         * constructor.
         */
        @JvmStatic
        fun inflate(inflater: LayoutInflater) = TransferPointBinding(inflater.inflate(R.layout.transfer_point, null, false))
    }
}
