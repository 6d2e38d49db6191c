/*
 * The final onResume calls onFirstVisible once per instance, onLazyInit once per created view, and
 * then onVisible on every resume, in that order.
 */
package app.base2

import android.os.Bundle
import android.view.View

abstract class LazyLoadFragment : BaseFragment() {

    open fun onVisible() {}

    private var initialized = false
    private var lazyInitialized = false
    final override fun onResume() {
        super.onResume()

        if (!initialized) {
            onFirstVisible()
            initialized = true
        }
        if (!lazyInitialized) {
            onLazyInit()
            lazyInitialized = true
        }
        onVisible()
    }

    /**
     * Example: returning from the back stack with a new view skips onFirstVisible but runs
     * onLazyInit again.
     */
    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        // a new view runs onLazyInit again on the next resume
        lazyInitialized = false
    }

}
