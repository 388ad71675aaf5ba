package databinding

import android.widget.Button
import android.widget.EditText
import android.widget.TextView
import androidx.cardview.widget.CardView
import androidx.constraintlayout.widget.ConstraintLayout

/** View binding of layout/activity_login; LoginActivity looks its views up and builds it. */
class LoginActivityBinding(
    val root: ConstraintLayout,
    val btnGetOtp: Button,
    val btnLanguage: Button,
    val phoneInput: EditText,
    val progressBar: CardView,
    val tvIndiaCode: TextView,
    val tvVersion: TextView
)
