package app.views

import android.view.View
import app.util2.AppUtilsKt

object ViewFinder {
    /** The descendant of [rootView] with [id], or null. */
    fun findChildViewById(id: Int, rootView: View): View? = AppUtilsKt.findDescendantById(id, rootView)
}
