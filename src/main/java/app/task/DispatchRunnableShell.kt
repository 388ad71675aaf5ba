// SHELL: owned by adb (stands for DispatchRunnable.kt until that file compiles; delete at merge)
package app.task

class DispatchRunnable(val kind: Int, val target: Any?, val argument: Any?) : Runnable {
    override fun run() {}
}
