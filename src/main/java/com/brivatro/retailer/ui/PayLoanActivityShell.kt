// SHELL: owned by devices (stands for PayLoanActivity.kt until that file compiles; delete at merge)
package com.brivatro.retailer.ui

import base.BaseActivity

class PayLoanActivity : BaseActivity() {
    companion object {
        const val INITIAL_VALUE = 0
    }
}
