/*
 * Activity callback whose invoke ignores the activity and returns Unit.
 */
package app.member

import android.app.Activity

private object NoOpActivityAction2 : (Activity) -> Unit {
    override fun invoke(activity: Activity) = Unit
}
