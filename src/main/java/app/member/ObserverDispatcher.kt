/*
 * Observer that routes each value by type. Types 0, 1 and 2 pass the value to the target cast as a
 * callback. Any other type treats the target as a SegResultFragment and the value as a Result of
 * timestamp–bitmap pairs. On failure it shows the error; on success it logs each pair when logging
 * is on and hands the list over.
 */
package app.member

import android.graphics.Bitmap
import androidx.lifecycle.Observer
import app.avatar.result.ImageDealFragment
import app.detect.SegResultFragment
import app.image.isLogEnabled
import app.log.Logger
import app.ui.MemberFragment
import com.dravitro.member.MemberActivity

private class ObserverDispatcher(
    private val type: Int,
    private val target: Any?
) : Observer<Any?> {
    override fun onChanged(value: Any?) {
     when(type) {
        0 -> {
            // This is an unchecked cast. A target that is not a function throws ClassCastException
            // here.
            val callback = target as ((Any?) -> Unit)
            MemberActivity.DEFAULT_VALUE
            callback?.invoke(value)
        }
        1 ->{
            val callback = target as ((Any?) -> Unit)
            MemberFragment.STATE_NONE
            callback?.invoke(value)
        }
        2 ->{
            val callback = target as ((Any?) -> Unit)
            ImageDealFragment.DEFAULT_INDEX
            callback?.invoke(value)
        }
        else ->{
            // For this branch, the target must be a SegResultFragment and the value a Result, or
            // these casts throw.
            var fragment = target as SegResultFragment
            var result = value as Result<*>
            SegResultFragment.DEFAULT_FLAGS
            if (result.isFailure) {
                fragment.showError(result.exceptionOrNull())
            } else {
                // A successful null payload skips logging and passes null to handleResults.
                val temp = result.getOrNull() as List<Pair<Long, Bitmap>>?
                temp?.forEach {
                    val msg = "multi result path: $it"
                    val tag = fragment.TAG
                    // log line formatted as "[tag] message", only when logging is on
                    if (isLogEnabled()) {
                        Logger.log("[$tag] $msg")
                    }
                }
                fragment.handleResults(temp)
            }
        }
    }

    }
}
