package app.member

import android.app.Activity
import androidx.activity.result.ActivityResult
import androidx.activity.result.ActivityResultCallback

/**
 * kind 0: the member page's result reaches the MemberLauncherActivity that opened it.
 */
class CallbackAdapter(private val kind: Int, private val target: Any) : ActivityResultCallback<ActivityResult> {
    override fun onActivityResult(result: ActivityResult) {
        when(kind) {
            // Reports true only when the result is OK and the intent carries a true
            // "result_param_key".
            0 -> {
                val host = target as MemberLauncherActivity
                // a result without an intent counts as not confirmed
                val msg: Boolean = result.data?.getBooleanExtra("result_param_key", false) ?: false
                host.onMemberStateChanged(result.resultCode == Activity.RESULT_OK && msg)
                return
            }
        }
    }

}
