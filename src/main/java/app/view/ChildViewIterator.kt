/*
 * Iterates a ViewGroup's direct children by index and allows removal of the child returned last.
 */
package app.view

import android.view.View
import android.view.ViewGroup

class ChildViewIterator(private val viewGroup: ViewGroup) : MutableIterator<View> {

    private var index = 0

    override fun hasNext(): Boolean = index < viewGroup.childCount

    override fun next(): View = viewGroup.getChildAt(index++) ?: throw IndexOutOfBoundsException()

    override fun remove() {
        // Stepping back keeps the next child, now shifted into this slot, from being skipped.
        viewGroup.removeViewAt(--index)
    }
}
