package app.pooling

import android.view.View
import app.view.viewTreeSequence
import com.xagz.camera.baibian.R

/**
 * Notifies the pooling container listeners of this view and all of its descendants,
 * the last registered listener of each view first.
 */
fun View.releasePoolingContainerListeners() {
    for (child in viewTreeSequence()) {
        // A view with no holder gets an empty one stored in its tag, so later registrations find
        // it and this pass calls nothing for it.
        val holder = child.getTag(R.id.pooling_container_listener_holder_tag)
            as PoolingContainerListenerHolder?
            ?: PoolingContainerListenerHolder().also {
                child.setTag(R.id.pooling_container_listener_holder_tag, it)
            }

        for (i in holder.listeners.indices.reversed()) {
            holder.listeners[i].onRelease()
        }
    }
}
