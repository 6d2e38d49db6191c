/*
 * Builds one result per file and emits the list into a LiveData scope. For each index it tries the
 * cached or freshly computed file-based result, tagged 1. If that throws, it uses the name-only
 * fallback, tagged 0. If that also throws, the index is dropped. The surviving pairs replace
 * cache.results before they are emitted.
 */
package app.detect

import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.async
import kotlinx.coroutines.withContext
import androidx.lifecycle.LiveDataScope
import app.log.Logger
import re.o_2
import util.DebugSettings
import app.image.ViewUtils as ProgressUtils

import java.io.File
import java.util.concurrent.CancellationException

/**
 * names and extraNames are read with the same index as files, so each needs at least as many
 * entries.
 */
class PageLoadTask(
    private val files: List<File>,
    private val cache: BatchProcessViewModel,
    private val names: List<String>,
    private val overwrite: Boolean,
    private val extraNames: List<String>
) {
    suspend fun LiveDataScope<Result<List<Pair<Any?, Int>>>>.load() {
        try {
            val results = files.mapIndexed { index, file ->
                try {
                    // A cached entry skips processing, the currentItem post and progress posting.
                    if (cache.itemCache.containsKey(index)) {
                        cache.itemCache[index]!!.payload to 1
                    } else {
                        withContext(Dispatchers.Main) {
                            // The position is 1-based, so index 0 is posted as (names[0], 1).
                            cache.currentItem.postValue(Pair(names[index], index + 1))
                            val work = async {
                                cache.processFile(index, file, extraNames[index], overwrite)
                            }
                            val progress = async {
                                ProgressUtils.collectProgress { value: Int -> cache.progress.postValue(value) }
                            }
                            // Progress reporting finishes before the result is taken.
                            progress.await()
                            work.await().payload to 1
                        }
                    }
                } catch (e: Exception) {
                    // Cancellation is rethrown so that a cancelled load never starts fallback
                    // work.
                    if (e is CancellationException) throw e
                    // The file-based result failed; use the name-only result instead.
                    if (cache.fallbackCache.containsKey(index)) {
                        cache.fallbackCache[index]!!.payload to 0
                    } else {
                        try {
                            withContext(Dispatchers.Main) {
                                val work = async {
                                    cache.processFallback(index, extraNames[index], overwrite)
                                }
                                val progress = async {
                                    ProgressUtils.collectProgress { value: Int -> cache.progress.postValue(value) }
                                }
                                progress.await()
                                work.await().payload to 0
                            }
                        } catch (e2: Exception) {
                            if (e2 is CancellationException) throw e2
                            // Null marks an index with no result, and filterNotNull removes it, so
                            // the list can be shorter than files.
                            null
                        }
                    }
                }
            }.filterNotNull()
            // Clearing first keeps results from an earlier load out of this one.
            cache.results.clear()
            cache.results.addAll(results)
            if (results.isNotEmpty()) {
                cache.onResultsReady()
                emit(Result.success(results))
            } else {
                // No files, or every index failing, gives a failure rather than an empty success.
                emit(Result.failure(Exception()))
            }
        } catch (e: Exception) {
            // Here the error is only logged, and only when debug logging is on; nothing is
            // emitted.
            val message = "multi_thing_then_face_exception: " + e.stackTraceToString()
            val tag = cache.tag
            if (DebugSettings.isLogEnabled()) {
                Logger.log("[$tag] $message")
            }
        }
    }
}
