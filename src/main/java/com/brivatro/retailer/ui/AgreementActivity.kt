package com.brivatro.retailer.ui

import android.app.ProgressDialog
import base.BaseActivity
import com.brivatro.retailer.data.model.DeviceItem

/** The customer's agreement; only opened by name. */
class AgreementActivity : BaseActivity() {
    /** MultiActionClickListener 0 runs it in a coroutine; the dialog it is handed shows until it is done. */
    suspend fun generatePDF(device: DeviceItem, dialog: ProgressDialog) {}

    companion object {
        const val DEFAULT_VALUE = 0
    }
}
