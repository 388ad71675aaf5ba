package app.task

/** Receives the value or the failure of a Callable run by DispatchRunnable kind 1. */
interface ResultFuture {
    fun set(value: Any?)
    fun setException(e: Exception)
}
