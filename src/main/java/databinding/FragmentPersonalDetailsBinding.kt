/*
 * Keeps references to every field of the personal details form, found by id once in bind; there is
 * no inflate, so the caller inflates the layout and passes its root.
 */
package databinding

import android.view.LayoutInflater
import android.view.View
import android.widget.Button
import android.widget.EditText
import android.widget.ImageView
import android.widget.TextView
import com.bds.retailer.R

/** View binding of layout/fragment_personal_details. */
class FragmentPersonalDetailsBinding(val root: View) {
    /**
     * Each !! throws NullPointerException at construction if the layout lacks the id, so every
     * field listed must exist in any layout bound here.
     */
    val etName: EditText = root.findViewById(R.id.etName)!!
    /**
     * Country code and number are separate EditTexts, for both the main and the alternate phone.
     */
    val etPhoneCountryCode: EditText = root.findViewById(R.id.etPhoneCountryCode)!!
    val etPhoneNumber: EditText = root.findViewById(R.id.etPhoneNumber)!!
    val etAltPhoneCountryCode: EditText = root.findViewById(R.id.etAltPhoneCountryCode)!!
    val etAltPhoneNumber: EditText = root.findViewById(R.id.etAltPhoneNumber)!!
    val etEmail: EditText = root.findViewById(R.id.etEmail)!!
    /**
     * Email, Aadhar, GST and PAN each pair a Button with an ImageView found under its own id; the
     * binding links them in no way.
     */
    val btnVerifyEmail: Button = root.findViewById(R.id.btnVerifyEmail)!!
    val ivVerifyEmail: ImageView = root.findViewById(R.id.ivVerifyEmail)!!
    val etFirmName: EditText = root.findViewById(R.id.etFirmName)!!
    val etFirmAddress: EditText = root.findViewById(R.id.etFirmAddress)!!
    val etMemberCity: EditText = root.findViewById(R.id.etMemberCity)!!
    val etMemberState: EditText = root.findViewById(R.id.etMemberState)!!
    val etMemberPincode: EditText = root.findViewById(R.id.etMemberPincode)!!
    val etBusinessType: EditText = root.findViewById(R.id.etBusinessType)!!
    val etAadharNumber: EditText = root.findViewById(R.id.etAadharNumber)!!
    val btnVerifyAadhar: Button = root.findViewById(R.id.btnVerifyAadhar)!!
    val ivVerifyAadhar: ImageView = root.findViewById(R.id.ivVerifyAadhar)!!
    val etAccountNumber: EditText = root.findViewById(R.id.etAccountNumber)!!
    val etIfscNumber: EditText = root.findViewById(R.id.etIfscNumber)!!
    val etGstNumber: EditText = root.findViewById(R.id.etGstNumber)!!
    val btnVerifyGst: Button = root.findViewById(R.id.btnVerifyGst)!!
    val ivVerifyGst: ImageView = root.findViewById(R.id.ivVerifyGst)!!
    val tvDownloadGstFrom: TextView = root.findViewById(R.id.tvDownloadGstFrom)!!
    val etPanNumber: EditText = root.findViewById(R.id.etPanNumber)!!
    val btnVerifyPan: Button = root.findViewById(R.id.btnVerifyPan)!!
    val ivVerifyPan: ImageView = root.findViewById(R.id.ivVerifyPan)!!
    val btnSave: Button = root.findViewById(R.id.btnSave)!!

    companion object {
        @JvmStatic
        fun bind(view: View) = FragmentPersonalDetailsBinding(view)
    }
}
