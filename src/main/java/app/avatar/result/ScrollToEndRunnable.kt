package app.avatar.result

import android.view.View
import com.google.android.material.tabs.TabLayout

/** Scrolls the tab strip to its last tab. */
class ScrollToEndRunnable(private val tabLayout: TabLayout) : Runnable {
    override fun run() {
        tabLayout.fullScroll(View.FOCUS_RIGHT)
    }
}
