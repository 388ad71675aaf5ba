// SHELL: owned by auth
package com.brivatro.retailer.ui.login

import androidx.core.widget.ContentLoadingProgressBar
import base.BaseActivity

class QRUpdateActivity : BaseActivity() {
    class Binding(val loadingView: ContentLoadingProgressBar)

    lateinit var binding: Binding
}
