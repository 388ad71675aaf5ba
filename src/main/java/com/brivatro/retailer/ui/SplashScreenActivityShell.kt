// SHELL: owned by issue 2 (stands for SplashScreenActivity.kt until that file compiles; delete at merge)
package com.brivatro.retailer.ui

import base.BaseActivity

class SplashScreenActivity : BaseActivity() {
    fun navigateToNextScreen() {}

    fun startUpdateDownload(downloadUrl: String) {}

    companion object {
        const val DEFAULT_VALUE = 0
    }
}
