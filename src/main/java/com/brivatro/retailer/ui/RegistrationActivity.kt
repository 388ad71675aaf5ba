package com.brivatro.retailer.ui

import com.bds.retailer.R
import com.brivatro.retailer.ui.fragment.RegisterDeviceFragment

/**
 * The main screen opened with the registration form for the key type in the "type" extra ("5" parental, "9"
 * anti-theft, "6" diagnostic) first. The form hands on to its next screens, the home at the end, in frameContainer.
 */
class RegistrationActivity : MainActivity() {
    override fun showFirstFragment() {
        supportFragmentManager.beginTransaction()
            .replace(R.id.frameContainer, RegisterDeviceFragment(null, intent.getStringExtra("type"), null, null, false)).commit()
    }

    companion object {
        /** Called by NavigationClickListener 6: the form's own country-code lookup, which checks the connection first. */
        @JvmStatic
        fun checkInternetAndFetchCountryCode(activity: RegistrationActivity) {
            (activity.supportFragmentManager.findFragmentById(R.id.frameContainer) as RegisterDeviceFragment).fetchCountryCodeIfOnline()
        }
    }
}
