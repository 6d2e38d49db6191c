package app.views

import android.view.View
import androidx.viewbinding.ViewBindings

object ViewFinder {
    /** The descendant of [rootView] with [id], or null. */
    fun findChildViewById(id: Int, rootView: View): View? = ViewBindings.findChildViewById(rootView, id)
}
