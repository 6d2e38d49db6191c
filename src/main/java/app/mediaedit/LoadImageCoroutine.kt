/*
 * Builds a LiveData block that loads a sticker for a path and reports it as a Result.
 * LoadResourceCoroutine produces a flow of resource records on the IO dispatcher.
 * BitmapStickerFlow turns each record into a sticker, and ResultCollector wraps that sticker in
 * Result.success. Any upstream error is emitted as Result.failure instead.
 */
package app.mediaedit

import android.content.Context
import androidx.lifecycle.LiveDataScope
import app.data.db.ResourceBean
import app.sticker.DrawableSticker
import kotlinx.coroutines.flow.FlowCollector
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.flow.catch
import kotlinx.coroutines.flow.flow
import kotlinx.coroutines.flow.flowOn

class LoadImageCoroutine(
    private val viewModel: Controller,
    private val path: String,
    private val context: Context
) : suspend (LiveDataScope<Result<DrawableSticker>>) -> Unit {

    class ResultCollector<T>(private val scope: LiveDataScope<Result<DrawableSticker>>) : FlowCollector<Any> {
        override suspend fun emit(value: Any) {
            // BitmapStickerFlow emits only DrawableSticker values, so this cast holds on that
            // path.
            val t = value as DrawableSticker
            scope.emit(Result.success(t))
        }
    }

    class LoadImageErrorCoroutine(private val scope: LiveDataScope<Result<DrawableSticker>>) :
        suspend (FlowCollector<ResourceBean>, Throwable) -> Unit {
        override suspend fun invoke(collector: FlowCollector<ResourceBean>, error: Throwable) {
            scope.emit(Result.failure(error))
        }
    }

    override suspend fun invoke(scope: LiveDataScope<Result<DrawableSticker>>) {
        // flowOn moves only the upstream block to IO. catch covers errors from loading, while
        // errors thrown during collect, such as bitmap decoding or emitting, happen downstream of
        // it and propagate out.
        flow<ResourceBean> { LoadResourceCoroutine(path)(this) }.flowOn(Dispatchers.IO)
            .catch(LoadImageErrorCoroutine(scope))
            .collect(
                BitmapStickerFlow(
                    ResultCollector<DrawableSticker>(scope),
                    context,
                    path
                )
            )
    }
}
