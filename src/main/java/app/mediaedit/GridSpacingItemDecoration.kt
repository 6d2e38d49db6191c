package app.mediaedit

import android.graphics.Rect
import android.view.View
import androidx.recyclerview.widget.RecyclerView

/** Pads every item by the pixel values given under left_space, right_space, top_space and bottom_space. */
class GridSpacingItemDecoration(private val spaces: Map<String, Int>) : RecyclerView.ItemDecoration() {
    override fun getItemOffsets(outRect: Rect, view: View, parent: RecyclerView, state: RecyclerView.State) {
        outRect.set(spaces["left_space"] ?: 0, spaces["top_space"] ?: 0, spaces["right_space"] ?: 0, spaces["bottom_space"] ?: 0)
    }
}
