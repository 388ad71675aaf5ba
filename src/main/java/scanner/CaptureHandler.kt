package scanner

import android.app.Activity

/** The scan screen that DispatchRunnable kind 12 hands a result to. */
interface CaptureHandler {
    val activity: Activity
    val storeImage: Boolean
    fun close()
}
