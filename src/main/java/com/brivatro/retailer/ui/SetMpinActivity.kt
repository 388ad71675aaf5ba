// SHELL: owned by auth
package com.brivatro.retailer.ui

import base.BaseActivity

class SetMpinActivity : BaseActivity() {
    companion object {
        @JvmStatic
        fun submitPin(activity: SetMpinActivity) {}
    }
}
