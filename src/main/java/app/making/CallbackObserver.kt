package app.making

import androidx.lifecycle.h0_2

// 观察者：把收到的进度值交给 ProgressUiUpdater
class CallbackObserver(private val callback: ProgressUiUpdater) : h0_2<Int> {
    /**
     * Each delivered progress value goes to the updater unchanged.
     */
    override fun a(value: Int) { callback(value) }
}
