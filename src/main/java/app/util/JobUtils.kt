package app.util

import app.storage2.FrameCache
import com.github.luben.zstd.ZstdOutputStream
import kotlinx.coroutines.CoroutineScope
import java.io.File
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.SupervisorJob
import kotlinx.coroutines.cancel
import kotlinx.coroutines.isActive

/** Background scopes for frame work: a failing child does not cancel the scope. */
object JobUtils {
    @JvmStatic fun createScope(): CoroutineScope = CoroutineScope(SupervisorJob() + Dispatchers.IO)
    @JvmStatic fun newScope(): CoroutineScope = createScope()
    @JvmStatic fun isActive(scope: CoroutineScope): Boolean = scope.isActive
    @JvmStatic fun cancel(scope: CoroutineScope) = scope.cancel()
    @JvmStatic fun cancelScope(scope: CoroutineScope) = scope.cancel()

    /** Writes one frame zstd-compressed; FrameCacheLoader reads it back. */
    @JvmStatic fun saveFrame(frame: FrameCache, file: File) {
        file.parentFile?.mkdirs()
        ZstdOutputStream(file.outputStream()).use { frame.writeTo(it) }
    }
}
