package com.brivatro.retailer.ui

import base.BaseActivity

/** A screen the dashboard opens by name (extra "type"); nothing of it is in the tree yet. */
class RegistrationActivity : BaseActivity() {
    companion object {
        /** Called by NavigationClickListener 6; the tree holds nothing it would fetch. */
        @JvmStatic
        fun checkInternetAndFetchCountryCode(activity: RegistrationActivity) {
        }
    }
}
