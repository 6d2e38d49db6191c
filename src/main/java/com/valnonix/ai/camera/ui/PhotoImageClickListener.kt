/*
 * Closes the photo screen on tap by running the activity's back handling, with taps debounced per
 * view through a last-click time that ViewUtils stores.
 */
package com.valnonix.ai.camera.ui

import android.view.View
import android.widget.Checkable
import com.github.chrisbanes.photoview.PhotoView
import app.image.ViewUtils

class PhotoImageClickListener(
    private val view: PhotoView,
    private val activity: PhotoActivity,
) : View.OnClickListener {

    override fun onClick(v: View) {
        val currentTime = System.currentTimeMillis()
        // Ignore repeated clicks within 300 ms
        if (currentTime - ViewUtils.getLastClickTime(view) > 300L || view is Checkable) {
            // The time is recorded before going back, so a second tap inside the window is
            // dropped.
            ViewUtils.setLastClickTime(view, currentTime)

            activity.onBackPressed()
        }
    }
}
