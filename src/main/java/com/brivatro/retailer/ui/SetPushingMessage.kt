package com.brivatro.retailer.ui

import dialog.DismissibleDialog

internal class SetPushingMessage(private val progressDialog: DismissibleDialog) {
    /**
     * Only replaces the dialog's text. It does not show or dismiss it.
     */
    fun run() {
        progressDialog.setMessage("Pushing to device (fast mode)...")
    }
}
