/*
 * Forwards each Int value observed from LiveData straight to the wrapped ProgressUiUpdater.
 */
package app.making

import androidx.lifecycle.Observer

// 观察者：把收到的进度值交给 ProgressUiUpdater
class CallbackObserver(private val callback: ProgressUiUpdater) : Observer<Int> {
    override fun onChanged(value: Int) { callback(value) }
}
