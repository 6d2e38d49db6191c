/*
 * Finishes the member activity on back press, but only once its initialized flag is true; earlier
 * presses do nothing.
 */
package app.member

import androidx.activity.OnBackPressedCallback
import com.dravitro.member.MemberActivity

class BackPressFinisher(val activity: MemberActivity) : (OnBackPressedCallback) -> Unit {
    override fun invoke(callback: OnBackPressedCallback) {
        if (activity.initialized) {
            activity.finish()
        }
    }
}
