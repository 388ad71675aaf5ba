package com.brivatro.retailer.ui

import dialog.DismissibleDialog

internal class SetInstallingMessage(private val progressDialog: DismissibleDialog) {
    /**
     * Overwrites any earlier progress text, such as the pushing message.
     */
    fun run() {
        progressDialog.setMessage("Installing on device...")
    }
}
