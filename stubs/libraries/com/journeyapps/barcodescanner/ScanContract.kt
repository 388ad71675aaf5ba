// Stand-in for the barcode scanner of zxing-android-embedded (scanning needs a camera, which the host has not):
// the same calls, answered by whatever activity takes the scan intent; its SCAN_RESULT extra is the code read.
package com.journeyapps.barcodescanner

import android.app.Activity
import android.content.Context
import android.content.Intent
import androidx.activity.result.contract.ActivityResultContract

class ScanOptions {
    var prompt: String? = null
        private set

    fun setPrompt(prompt: String) = apply { this.prompt = prompt }
}

/** What a scan read; contents is null when it was cancelled. */
class ScanIntentResult(val contents: String?)

class ScanContract : ActivityResultContract<ScanOptions, ScanIntentResult>() {
    override fun createIntent(context: Context, input: ScanOptions) =
        Intent(ACTION).putExtra("PROMPT_MESSAGE", input.prompt)

    override fun parseResult(resultCode: Int, intent: Intent?) =
        ScanIntentResult(intent?.getStringExtra("SCAN_RESULT").takeIf { resultCode == Activity.RESULT_OK })

    companion object {
        const val ACTION = "com.google.zxing.client.android.SCAN"
    }
}
