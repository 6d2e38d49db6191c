package app.pooling

import android.view.View
import androidx.customview.poolingcontainer.callPoolingContainerOnRelease

/**
 * Notifies the pooling container listeners of this view and all of its descendants,
 * the last registered listener of each view first.
 */
fun View.releasePoolingContainerListeners() {
    // A view with no holder gets an empty one stored in its tag, so later registrations find
    // it and this pass calls nothing for it.
    callPoolingContainerOnRelease()
}
