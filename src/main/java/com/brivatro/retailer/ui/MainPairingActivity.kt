// SHELL: owned by adb
package com.brivatro.retailer.ui

import base.BaseActivity

class MainPairingActivity : BaseActivity() {
    companion object {
        const val DEFAULT_VALUE = 0
    }
}
