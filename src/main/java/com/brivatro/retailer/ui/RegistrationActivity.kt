package com.brivatro.retailer.ui

import android.os.Bundle
import android.widget.FrameLayout
import base.BaseActivity
import com.bds.retailer.R
import com.brivatro.retailer.ui.fragment.RegisterDeviceFragment

/**
 * The registration form for the key type in the "type" extra ("5" parental, "9" anti-theft, "6" diagnostic). The
 * form hands on to its next screens in frameContainer, so this screen is that container.
 */
class RegistrationActivity : BaseActivity() {
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(FrameLayout(this).apply { id = R.id.frameContainer })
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
