package app.misc

import app.binding.main.SelectPicActivityBinding

/**
 * Posted runnable dispatching on kind: 2 starts the select page's before/after animation once the
 * compare view has its bitmaps. (Kind 4 is posted by app/video/DrawFrameJob, not in the build yet.)
 */
class ObserverRunnable(val kind: Int, val target: Any) : Runnable {
    override fun run() {
        when (kind) {
            2 -> (target as SelectPicActivityBinding).compareView.startAnimation()
        }
    }
}
