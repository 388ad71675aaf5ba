package databinding

import android.widget.Button
import android.widget.ImageView
import android.widget.ScrollView
import android.widget.TextView

/** View binding of layout/fragment_profile, built by ProfileFragment. */
class FragmentProfileBinding(
    val root: ScrollView, val btnLogout: Button, val ivEnachIcon: ImageView, val ivSupport: ImageView,
    val tvAddress: TextView, val tvBalance: TextView, val tvCityState: TextView, val tvCompany: TextView,
    val tvEmail: TextView, val tvEnachKyc: TextView, val tvFullName: TextView, val tvGenerateVerificationCode: TextView,
    val tvPaymentQr: TextView, val tvPhone: TextView, val tvSetMpin: TextView, val tvSetPassword: TextView,
    val tvUserName: TextView, val tvVersion: TextView,
)
