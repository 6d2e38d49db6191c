package app.home

import android.view.View

/**
 * Subclasses supply only onViewAttachedToWindow; detaching cannot be overridden.
 */
abstract class AttachStateListener : View.OnAttachStateChangeListener {
    // Only attaching is of interest to subclasses.
    final override fun onViewDetachedFromWindow(v: View) {
    }
}
