/*
 * Yields the view itself and then, if it is a group, all its descendants in pre-order.
 */
package app.view

import android.view.View
import android.view.ViewGroup
import kotlin.sequences.SequenceScope
import kotlin.sequences.sequence

suspend fun SequenceScope<View>.yieldSubtree(view: View) {
    yield(view)
    if (view is ViewGroup) yieldAll(sequence<View> { yieldDescendants(view) })
}
