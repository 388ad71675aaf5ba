package databinding

import android.widget.Button
import android.widget.ImageView
import android.widget.ScrollView
import android.widget.TextView

/** View binding of layout/fragment_profile, built by ProfileFragment. */
class FragmentProfileBinding(
    val root: ScrollView, val btnLogout: Button, val enachKycIcon: ImageView, val ivSupport: ImageView,
    val addressView: TextView, val balanceView: TextView, val cityView: TextView, val companyView: TextView,
    val emailView: TextView, val enachKycText: TextView, val fullNameView: TextView, val tvGenerateVerificationCode: TextView,
    val tvPaymentQr: TextView, val phoneView: TextView, val tvSetMpin: TextView, val tvSetPassword: TextView,
    val usernameView: TextView, val tvVersion: TextView,
)
