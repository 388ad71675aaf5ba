package executor

/** Released once the runnable run under it (DispatchRunnable kind 8) has finished. */
interface ReleasableScope {
    fun release()
}
