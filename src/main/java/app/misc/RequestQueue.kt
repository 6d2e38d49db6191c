package app.misc

import java.util.concurrent.Executor

/** Coalesces requests: at most one waits in pendingRequest until the scheduled run (ConfigRunnable kind 0) submits it. */
class RequestQueue(private val executor: Executor) {
    val lock = Any()
    var scheduledRun: Runnable? = null
    var pendingRequest: Runnable? = null

    fun submit(request: Runnable) = executor.execute(request)
}
