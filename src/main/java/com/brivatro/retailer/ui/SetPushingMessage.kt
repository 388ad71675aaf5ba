/*
 * Replaces the message of an existing progress dialog with the fast-mode pushing text.
 */
package com.brivatro.retailer.ui

import androidx.appcompat.app.AlertDialog

internal class SetPushingMessage(private val progressDialog: AlertDialog) {
    fun run() {
        progressDialog.setMessage("Pushing to device (fast mode)...")
    }
}
