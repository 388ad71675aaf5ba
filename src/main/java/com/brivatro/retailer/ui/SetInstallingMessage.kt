/*
 * Replaces the message of an existing progress dialog with the installing-stage text.
 */
package com.brivatro.retailer.ui

import androidx.appcompat.app.AlertDialog

internal class SetInstallingMessage(private val progressDialog: AlertDialog) {
    fun run() {
        progressDialog.setMessage("Installing on device...")
    }
}
