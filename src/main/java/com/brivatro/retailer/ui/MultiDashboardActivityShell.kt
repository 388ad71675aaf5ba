// SHELL: owned by dash (stands for MultiDashboardActivity.kt until that file compiles; delete at merge)
package com.brivatro.retailer.ui

import base.BaseActivity

class MultiDashboardActivity : BaseActivity() {
    companion object {
        const val INITIAL_VALUE = 0
    }
}
