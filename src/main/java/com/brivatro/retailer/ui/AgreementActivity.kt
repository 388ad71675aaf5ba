package com.brivatro.retailer.ui

import base.BaseActivity

/** The customer's agreement; only opened by name. */
class AgreementActivity : BaseActivity() {
    companion object {
        const val DEFAULT_VALUE = 0
    }
}
