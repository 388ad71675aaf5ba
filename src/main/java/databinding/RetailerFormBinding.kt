package databinding

import android.widget.Button
import android.widget.EditText
import android.widget.ImageView
import android.widget.ProgressBar
import androidx.constraintlayout.widget.ConstraintLayout
import com.google.android.material.textfield.TextInputEditText

/** View binding of layout/activity_retailer_form, built by RetailerFormActivity. */
class RetailerFormBinding(
    val root: ConstraintLayout, val btnSubmit: Button, val etAddress: EditText, val etCity: EditText,
    val etCompanyName: EditText, val etConfirmPassword: TextInputEditText, val etCountry: EditText, val etEmail: EditText,
    val etFullName: EditText, val etGstnNumber: EditText, val etPassword: TextInputEditText, val etPhoneNumber: EditText,
    val etState: EditText, val progressBar: ProgressBar, val recentActivationBackArrow: ImageView
)
