/*
 * Handles taps on HomeFragment menu entries, with the constructor's kind choosing the action and
 * flag deciding whether it is allowed. Only a flag of exactly "1" runs the action. Any other
 * value, including an empty string, shows the shared alert with disabled_msg instead. An allowed
 * action either starts DirectMandateActivity or places a new RegisterDeviceFragment into the
 * activity's frameContainer through DialogUtils.showFragment, always under the tag
 * registerDeviceFragment.
 */
package com.brivatro.retailer.ui.fragment

import android.content.Intent
import android.view.View
import com.bds.retailer.R
import com.brivatro.retailer.ui.DirectMandateActivity
import com.brivatro.retailer.utils.DialogUtils

class MenuClickListener(
    private val kind: Int,
    private val fragment: HomeFragment,
    private val flag: String
) : View.OnClickListener {

    override fun onClick(view: View?) {
        // Kind picks the target. 0 opens DirectMandateActivity, 1 opens RegisterDeviceFragment
        // with "2" as its second argument, and 2 or any other kind opens it with "1". The other
        // arguments are null, null, null and false in each case.
        when (kind) {
            0 -> {
                // requireActivity is used on every path, so a click that arrives after the
                // fragment has detached throws IllegalStateException.
                if (flag == "1") {
                    fragment.startActivity(
                        Intent(
                            fragment.requireActivity(),
                            DirectMandateActivity::class.java
                        )
                    )
                } else {
                    DialogUtils.showAlert(
                        fragment.requireActivity(),
                        fragment.resources.getString(R.string.alert),
                        fragment.resources.getString(R.string.disabled_msg)
                    )
                }
            }
            1 -> {
                if (flag == "1") {
                    DialogUtils.showFragment(
                        RegisterDeviceFragment(null, "2", null, null, false),
                        fragment.requireActivity().supportFragmentManager,
                        "registerDeviceFragment",
                        fragment.requireActivity().findViewById<View>(R.id.frameContainer)
                    )
                } else {
                    DialogUtils.showAlert(
                        fragment.requireActivity(),
                        fragment.resources.getString(R.string.alert),
                        fragment.resources.getString(R.string.disabled_msg)
                    )
                }
            }
            2 -> {
                if (flag == "1") {
                    DialogUtils.showFragment(
                        RegisterDeviceFragment(null, "1", null, null, false),
                        fragment.requireActivity().supportFragmentManager,
                        "registerDeviceFragment",
                        fragment.requireActivity().findViewById<View>(R.id.frameContainer)
                    )
                } else {
                    DialogUtils.showAlert(
                        fragment.requireActivity(),
                        fragment.resources.getString(R.string.alert),
                        fragment.resources.getString(R.string.disabled_msg)
                    )
                }
            }
            else -> {
                if (flag == "1") {
                    DialogUtils.showFragment(
                        RegisterDeviceFragment(null, "1", null, null, false),
                        fragment.requireActivity().supportFragmentManager,
                        "registerDeviceFragment",
                        fragment.requireActivity().findViewById<View>(R.id.frameContainer)
                    )
                } else {
                    DialogUtils.showAlert(
                        fragment.requireActivity(),
                        fragment.resources.getString(R.string.alert),
                        fragment.resources.getString(R.string.disabled_msg)
                    )
                }
            }
        }
    }
}
