// SHELL: owned by kyc
package com.brivatro.retailer.ui

import android.content.Context
import base.BaseActivity

class DirectMandateActivity : BaseActivity() {
    fun showMessage(context: Context, title: String, message: String) {}

    companion object {
        const val DEFAULT_VALUE = 0
    }
}
