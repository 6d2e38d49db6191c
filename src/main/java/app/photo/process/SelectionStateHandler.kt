/*
 * With restore true, moves the adapter's highlight back to the row saved in selectedIndex and
 * hides the loading overlay; false changes nothing.
 */
package app.photo.process

import app.image.setVisible
import com.valnonix.ai.camera.ui.photo.TransformImageActivity

class SelectionStateHandler(
    private val activity: TransformImageActivity
) : (Boolean) -> Unit {

    override fun invoke(restore: Boolean) {
        val host = activity
        if (restore) {
            // Move the selection back to the previously selected item
            val photoTransformAdapter = host.binding.recyclerView.adapter as PhotoTransformAdapter
            photoTransformAdapter.setItemSelected(photoTransformAdapter.findSelectedIndex(), false)
            // A selectedIndex of -1 is ignored, leaving no row selected.
            photoTransformAdapter.setItemSelected(photoTransformAdapter.selectedIndex, true)
            host.binding.containerLoading.setVisible(false)
        }
    }
}
