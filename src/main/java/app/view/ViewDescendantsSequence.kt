/*
 * Yields every descendant of a ViewGroup depth-first in pre-order, each child before its own
 * children, without the group itself.
 */
package app.view

import android.view.View
import android.view.ViewGroup
import kotlin.sequences.SequenceScope
import kotlin.sequences.sequence

suspend fun SequenceScope<View>.yieldDescendants(viewGroup: ViewGroup) {
    for (index in 0 until viewGroup.childCount) {
        val child = viewGroup.getChildAt(index)
        yield(child)
        if (child is ViewGroup) yieldAll(sequence<View> { yieldDescendants(child) })
    }
}
