/*
 * Dispatches taps on the profile screen by mode. Modes 0 to 3 start support, MPIN, password and
 * QR-update activities. Mode 4 opens the personal-details form filled from the profile fragment's
 * fields. Mode 5 asks for logout confirmation. Any other mode reloads the profile through
 * ProfileFragment.loadProfileForUser.
 */
package com.brivatro.retailer.ui.fragment

import android.content.Intent
import android.view.View
import androidx.appcompat.app.AlertDialog
import com.bds.retailer.R
import com.brivatro.retailer.ui.ChangePasswordActivity
import com.brivatro.retailer.ui.CustomerSupportActivity
import com.brivatro.retailer.ui.DismissDialogListener
import com.brivatro.retailer.ui.SetMpinActivity
import com.brivatro.retailer.ui.login.QRUpdateActivity
import com.brivatro.retailer.utils.DialogUtils
import com.brivatro.retailer.utils.UserSession

class ProfileClickListener(
    private val fragment: ProfileFragment,
    private val mode: Int,
) : View.OnClickListener {

    override fun onClick(view: View) {
        when (mode) {
            0 -> fragment.startActivity(
                Intent(
                    this.fragment.requireActivity(),
                    CustomerSupportActivity::class.java,
                )
            )

            // The isFromProfile extra set to true tells SetMpinActivity that it was opened from
            // this screen.
            1 -> {
                val intent = Intent(
                    this.fragment.requireActivity(),
                    SetMpinActivity::class.java,
                ).putExtra("isFromProfile", true)
                fragment.startActivity(intent)
            }

            2 -> {
                val intent = Intent(
                    this.fragment.requireActivity(),
                    ChangePasswordActivity::class.java,
                ).putExtra("isFromProfile", true)
                fragment.startActivity(intent)
            }

            // The QR image and UPI id are copied from the fragment at tap time, so the values
            // loaded most recently are sent.
            3 -> fragment.startActivity(
                Intent(
                    this.fragment.requireActivity(),
                    QRUpdateActivity::class.java,
                )
                    .putExtra("retailerQRimg", fragment.paymentQrCode)
                    .putExtra("UpiId", fragment.upiId)
            )

            4 -> {
                val userId = UserSession.USER_ID
                // The arguments are positional and must keep this order: KYC status, the session's
                // user id, name, phone, email, city, state, address, company, then GST number.
                val personalFragment = PersonalDetailsFragment(
                    this.fragment.kycStatus,
                    userId,
                    this.fragment.name,
                    this.fragment.phone,
                    this.fragment.email,
                    this.fragment.city,
                    this.fragment.state,
                    this.fragment.address,
                    this.fragment.company,
                    this.fragment.gstNumber,
                )
                val supportFragmentManager =
                    this.fragment.requireActivity().supportFragmentManager
                val container = this.fragment.requireActivity().findViewById<View>(
                    R.id.frameContainer
                )
                // The form goes into the activity's frameContainer view under the tag
                // personalDetailsFragment.
                DialogUtils.showFragment(
                    personalFragment,
                    supportFragmentManager,
                    "personalDetailsFragment",
                    container,
                )
            }

            // The dialog cannot be cancelled, so it closes only through Ok or Cancel. Ok goes to
            // ChoiceDialogListener mode 3 with this fragment, and Cancel goes to
            // DismissDialogListener(19).
            5 -> {
                AlertDialog.Builder(this.fragment.requireActivity())
                    .setTitle("Logout!")
                    .setMessage("Are you sure want to logout?")
                    .setCancelable(false)
                    .setPositiveButton(
                        "Ok",
                        ChoiceDialogListener(this.fragment, 3)
                    )
                    .setNegativeButton(
                        "Cancel",
                        DismissDialogListener(19)
                    )
                    .show()
            }

            else -> ProfileFragment.loadProfileForUser(this.fragment)
        }
    }
}
