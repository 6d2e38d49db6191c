/*
 * Suspend function object that builds a MediaItem from the stored path, size and bind flag,
 * stamped with the current time when invoked rather than when constructed.
 */
package app.mediaedit

import kotlinx.coroutines.CoroutineScope

class CreateRecordLambda(private val path: String, private val width: Int, private val height: Int, private val bind: Boolean) : suspend (CoroutineScope) -> MediaItem {

    override suspend operator fun invoke(pwnable: CoroutineScope): MediaItem {
        return MediaItem(path, System.currentTimeMillis(), width, height, bind)
    }

}
