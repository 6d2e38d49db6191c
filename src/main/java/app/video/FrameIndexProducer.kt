/*
 * Queues indices 0 until loader.fileCount into loader.pendingIds, then the Int.MIN_VALUE end
 * marker, stopping as soon as the loader reports closed.
 */
package app.video

class FrameIndexProducer(
    private val loader: ThumbnailLoader
) {

    suspend fun produce() {
        Array(loader.fileCount) { it }.toMutableList()
            .forEach {
                if (loader.closed.get()) {
                    return
                }
                loader.pendingIds.put(it)
            }

        // Int.MIN_VALUE marks the end of the indices
        if (!loader.closed.get()) {
            loader.pendingIds.put(Int.MIN_VALUE)
        }
    }
}
