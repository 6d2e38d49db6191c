package app.feed

import android.view.View
import app.util2.AppUtilsKt

/** The first descendant of view with this id, typed as the caller expects; null when there is none. */
@Suppress("UNCHECKED_CAST")
fun <T : View?> findDescendantById(id: Int, view: View?): T? = AppUtilsKt.findDescendantById(id, view) as T?
