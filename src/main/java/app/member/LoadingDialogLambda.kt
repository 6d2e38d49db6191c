/*
 * Given true, shows activity.repository on the support fragment manager, tagged with
 * EditViewModel's simple name; given false, closes it via dismissSafely.
 */
package app.member

import com.dravitro.member.MemberActivity

class LoadingDialogLambda(private val activity: MemberActivity) : (Boolean) -> Unit {
    override fun invoke(isShow: Boolean) {
        if (isShow) {
            activity.repository.show(
                activity.supportFragmentManager,
                EditViewModel::class.java.simpleName
            )
        } else {
            activity.repository.dismissSafely()
        }
    }
}
