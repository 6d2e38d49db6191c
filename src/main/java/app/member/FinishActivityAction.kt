/*
 * Function object that finishes the given member activity when invoked.
 */
package app.member

import com.dravitro.member.MemberActivity

class FinishActivityAction(val activity: MemberActivity) : () -> Unit {
    override fun invoke() {
        activity.finish()
    }
}
