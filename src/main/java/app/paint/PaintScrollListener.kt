package app.paint

import androidx.recyclerview.widget.RecyclerView
import androidx.recyclerview.widget.StaggeredGridLayoutManager

/** Re-assigns the staggered grid's spans whenever the list comes to rest, so no gaps stay at the top. */
class PaintScrollListener(private val recyclerView: RecyclerView) : RecyclerView.OnScrollListener() {
    override fun onScrollStateChanged(recyclerView: RecyclerView, newState: Int) {
        if (newState == RecyclerView.SCROLL_STATE_IDLE) {
            (this.recyclerView.layoutManager as? StaggeredGridLayoutManager)?.invalidateSpanAssignments()
        }
    }
}
