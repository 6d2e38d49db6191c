/*
 * Fills the target from the source, trimming to the given range on the background dispatcher when
 * one is set, and copying the whole file otherwise or when trimming fails.
 */
package app.video

import java.io.File
import kotlinx.coroutines.CancellationException
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.withContext
import me.DispatcherHolder

class FileCopyJob(
    private val range:Pair<Long,Long>?,
    private val source:File,
    private val target:File
) {

    suspend operator fun invoke(
         scope:CoroutineScope
    ): Any? {
        try {
            range?.let {
                // A range of 2000 to 5000 trims from 2000 for a length of 3000.
                return withContext(DispatcherHolder.background,
                    { trimVideo(target, range.first,range.second - range.first,source,"") })
            }
        }catch (e:CancellationException){
            throw e
        }catch (e:Exception){
            // trimming failed, fall back to a plain copy
        }

        return source.copyTo(target, overwrite = true)

    }
}
