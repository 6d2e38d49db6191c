/*
 * Observer whose kind decides how target handles values: kinds 0 and 1 call target as a function,
 * and any other kind treats target as a SegResultFragment and value as a Result.
 */
package app.member

import androidx.lifecycle.Observer
import app.detect.SegResultFragment
import app.image.isLogEnabled
import app.log.Logger

class TargetObserver(private val kind: Int, private val target: Any) : Observer<Any?> {
    @Suppress("UNCHECKED_CAST")
    override fun onChanged(value: Any?) {
        when (kind) {
            0 -> (target as (Any?) -> Unit)(value)
            1 -> (target as (Any?) -> Unit)(value)
            else -> {
                val fragment = target as SegResultFragment
                val result = value as Result<Pair<*, *>?>
                // On failure, the exception goes to onSegmentationError; on success, the pair is
                // logged when logging is on and passed in a one-item list, or null is passed if
                // the pair is null.
                if (result.isFailure) {
                    fragment.onSegmentationError(result.exceptionOrNull())
                } else {
                    val pair = result.getOrNull()
                    val message = "seg result: $pair"
                    val tag = fragment.logTag
                    if (isLogEnabled()) {
                        Logger.log("[$tag] $message")
                    }
                    fragment.onSegmentationResults(if (pair != null) mutableListOf(pair) else null)
                }
            }
        }
    }
}
