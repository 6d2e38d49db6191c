/*
 * Jumps the home pager to pair.first without animation; the second value is ignored.
 */
package app.home

import com.valnonix.ai.camera.ui.home.MainActivity

class SetCurrentItemAction(private val activity: MainActivity): (Pair<Int, Int>) -> Unit{
    override fun invoke(pair: Pair<Int, Int>) {
        activity.mBinding.homeViewpager.setCurrentItem(pair.first, false)
    }
}
