package app.task

import android.os.StrictMode

/** Thread priority and StrictMode policy that DispatchRunnable kind 0 applies before its runnable. */
class ThreadConfig(val priority: Int, val threadPolicy: StrictMode.ThreadPolicy?)
