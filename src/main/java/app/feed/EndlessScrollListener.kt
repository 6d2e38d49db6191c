/*
 * Asks for more data when a RecyclerView scrolls near its end. onScrolled records the last visible
 * position. onScrollStateChanged compares that position with the layout manager's item count and
 * calls onLoadMore. The flag loading is set here but never cleared here, so the owner must reset
 * it after each load, or no later load fires.
 */
package app.feed

import androidx.recyclerview.widget.GridLayoutManager
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import androidx.recyclerview.widget.StaggeredGridLayoutManager
import app.image.isLogEnabled
import app.log.Logger

class EndlessScrollListener(
    private val totalCount: Int,
    private val onLoadMore: () -> Unit,
) : RecyclerView.OnScrollListener() {

    var loading = false
    var noMoreData = false
    var lastVisiblePosition = 0

    override fun onScrollStateChanged(recyclerView: RecyclerView, newState: Int) {
        super.onScrollStateChanged(recyclerView, newState)

        if (isLogEnabled()) {
            Logger.logWithTag("XXXXXXXXXXX", "loading: $loading, noMoreData: $noMoreData, lastVisibleItemPosition: $lastVisiblePosition, totalCount: $totalCount, newState: $newState")
        }

        // Throws if no layout manager is attached.
        val layoutManager = recyclerView.layoutManager!!
        val totalItemCount = layoutManager.itemCount
        // With 40 items and THRESHOLD 4, this fires once the position reaches 36. With 0 items it
        // fires on any state change, because 0 >= -4.
        if (lastVisiblePosition >= totalItemCount - THRESHOLD && !noMoreData && !loading) {
            loading = true
            // Compares the fixed totalCount with the count before the new page arrives. When they
            // are equal, this call still fires, but later checks stop.
            noMoreData = totalCount == totalItemCount
            onLoadMore()
        }
    }

    override fun onScrolled(recyclerView: RecyclerView, dx: Int, dy: Int) {
        super.onScrolled(recyclerView, dx, dy)
        val layoutManager = recyclerView.layoutManager

        lastVisiblePosition = if (layoutManager == null) {
            0
        } else if (layoutManager is StaggeredGridLayoutManager) {
            val lastVisibleItemPositions = layoutManager.findLastVisibleItemPositions(null)
            // Staggered grids report one position per span, and the largest is taken.
            lastVisibleItemPositions.max()
        } else if (layoutManager is GridLayoutManager) {
            layoutManager.findLastVisibleItemPosition()
        } else if (layoutManager is LinearLayoutManager) {
            layoutManager.findLastVisibleItemPosition()
        } else {
            // Other layout managers give 0, so the end test passes only while there are at most 4
            // items.
            0
        }
    }

    companion object {
        const val THRESHOLD = 4
    }

}
