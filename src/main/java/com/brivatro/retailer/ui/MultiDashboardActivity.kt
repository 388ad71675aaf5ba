// SHELL: owned by dash
package com.brivatro.retailer.ui

import base.BaseActivity

class MultiDashboardActivity : BaseActivity() {
    companion object {
        const val INITIAL_VALUE = 0
    }
}
