// SHELL: owned by kyc
package com.brivatro.retailer.ui

import base.BaseActivity

class DirectMandateActivity : BaseActivity() {
    companion object {
        const val DEFAULT_VALUE = 0
    }
}
