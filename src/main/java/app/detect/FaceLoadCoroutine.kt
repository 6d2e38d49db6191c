package app.detect

import androidx.lifecycle.LiveDataScope
import java.io.File
import java.util.concurrent.CancellationException
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.async
import kotlinx.coroutines.withContext
import app.log.Logger
import app.image.isLogEnabled
import app.image.ViewUtils.collectProgress as trackProgress

/**
 * Runs face detection over each file in turn, falling back to thing detection for any file where
 * the face path fails. It stores the crops and emits them, each tagged with the detector that
 * produced it. The files, names and labels lists are read by the same position, so names and
 * labels are expected to be at least as long as files.
 */
class FaceLoadCoroutine(
    private val files: List<File>,
    private val repository: FaceCache,
    private val names: List<String>,
    private val multiFace: Boolean,
    private val labels: List<String>,
)   {
    /**
     * Emits once into the LiveData scope. On success it emits a list of (cropTransparent, kind)
     * pairs, where kind is 0 for a face crop and 1 for a thing crop; it emits a failure when no
     * file produced a crop.
     */
    suspend fun LiveDataScope<Result<List<Pair<String, Int>>>>.load()  {
        try {
            // Files are handled one at a time and in order, because each step suspends before the
            // next index starts. A file whose face and thing paths both fail maps to null and is
            // dropped. With three files where the second fails, the result holds two pairs that no
            // longer line up with file positions.
            val results = files.mapIndexed { index: Int, file: File ->
                try {
                    // When logging is enabled, the whole face cache is written to the log once per
                    // file.
                    val cacheContent = repository.cache.toString()
                    val cacheTag = repository.tag
                    if (isLogEnabled()) {
                        Logger.tag(cacheTag)
                        Logger.log("[${Thread.currentThread().name}] $cacheContent")
                    }
                    // A cached face for this index skips detection and progress tracking entirely.
                    if (repository.cache.containsKey(index)) {
                        val cacheMessage = "multiFaceThenThing face cache index: $index"
                        val faceCacheTag = repository.tag
                        if (isLogEnabled()) {
                            Logger.tag(faceCacheTag)
                            Logger.log("[${Thread.currentThread().name}] $cacheMessage")
                        }
                        val cache = repository.cache[index]!!
                        Pair(
                            cache.cropTransparent,
                            0,
                        )
                    } else {
                        val cropMessage = "multiFaceThenThing face index: $index"
                        val cropTag = repository.tag
                        if (isLogEnabled()) {
                            Logger.tag(cropTag)
                            Logger.log("[${Thread.currentThread().name}] $cropMessage")
                        }
                        // Both jobs run as children of this Main-dispatched block, so the
                        // repository value writes below happen on the main thread. The block
                        // returns only after both jobs finish.
                        withContext(Dispatchers.Main) {
                            // The second value is one-based, so index 0 is published as 1.
                            repository.currentFace.value = Pair(names[index], index + 1)
                            val detectJob = async {
                                // Face detection receives only the index and label; the file
                                // itself is used only by the thing fallback.
                                repository.detectFace(
                                    index,
                                    labels[index],
                                    multiFace,
                                )
                            }
                            val progressJob = async {
                                trackProgress { progress ->
                                    repository.detectProgress.value = progress
                                }
                            }
                            // Progress collection is awaited before the detection result, so the
                            // block waits for whichever of the two finishes last.
                            progressJob.await()
                            val detectJobData = detectJob.await()
                            val resultMessage = "multiFaceThenThing result: $detectJobData"
                            val resultTag = repository.tag
                            if (isLogEnabled()) {
                                Logger.tag(resultTag)
                                Logger.log("[${Thread.currentThread().name}] $resultMessage")
                            }
                            Pair(
                                detectJobData.cropTransparent,
                                0,
                            )
                        }
                    }
                } catch (faceError: Exception) {
                    // Cancellation is rethrown so the coroutine stops instead of falling through
                    // to thing detection.
                    if (faceError is CancellationException) throw faceError
                    // Face processing failed: fall back to thing detection for this file
                    if (repository.thingsCache.containsKey(index)) {
                        val thingsCacheMessage = "multiFaceThenThing things cache index: $index"
                        val thingsCacheTag = repository.tag
                        if (isLogEnabled()) {
                            Logger.tag(thingsCacheTag)
                            Logger.log("[${Thread.currentThread().name}] $thingsCacheMessage")
                        }
                        val things = repository.thingsCache[index]!!
                        Pair(
                            things.cropTransparent,
                            1,
                        )
                    } else {
                        val thingsMessage = "multiFaceThenThing things index: $index"
                        val thingsTag = repository.tag
                        if (isLogEnabled()) {
                            Logger.tag(thingsTag)
                            Logger.log("[${Thread.currentThread().name}] $thingsMessage")
                        }
                        try {
                            // Any non-cancellation error from thing detection turns this file's
                            // entry into null, which filterNotNull then removes.
                            withContext(Dispatchers.Main) {
                                val thingsJob = async {
                                    repository.detectThings(
                                        index,
                                        file,
                                        labels[index],
                                        multiFace,
                                    )
                                }
                                val progressJob = async {
                                    trackProgress { progress ->
                                        repository.detectProgress.value = progress
                                    }
                                }
                                progressJob.await()
                                Pair(
                                    thingsJob.await().cropTransparent,
                                    1,
                                )
                            }
                        } catch (thingsError: Exception) {
                            if (thingsError is CancellationException) throw thingsError
                            null
                        }
                    }
                }
            }.filterNotNull()
            // The repository's results are cleared and replaced even when the new list is empty,
            // so results from an earlier run never remain.
            repository.results.also {
                it.clear()
                it.addAll(results)
            }
            // publish runs only after the results are stored and only when at least one crop
            // exists. An empty files list also ends in the failure branch.
            if (results.isNotEmpty()) {
                repository.publish()
                emit(Result.success(results))
            } else {
                // The failure carries a plain Exception with no message or cause.
                emit(Result.failure<List<Pair<String, Int>>>(Exception()))
            }
        } catch (ce: Exception) {
            // Errors that escape the per-file handling are only logged, and nothing is emitted for
            // this run.
            val ceMessage = "multi_face_then_thing_exception: ${ce.stackTraceToString()}"
            val ceTag = repository.tag
            if (isLogEnabled()) {
                Logger.tag(ceTag)
                Logger.log("[${Thread.currentThread().name}] $ceMessage")
            }
        }
    }
}
