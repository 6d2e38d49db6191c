/*
 * Renders a sticker editor to a PNG and delivers the resulting ImageRecord through a LiveData
 * scope. save first snapshots the sticker view at its on-screen size and shows it in the preview,
 * which signals downstream with Unit. For that signal the view is redrawn over the loaded
 * background at the background's size, saved on the IO dispatcher and turned into a record. The
 * outcome is emitted as a Result, and on completion the preview is cleared and the view made
 * visible.
 */
package app.mediaedit

import android.graphics.Bitmap
import android.graphics.Canvas
import android.view.View
import android.widget.ImageView
import androidx.lifecycle.LiveDataScope
import com.dravitro.sticker.StickerView
import app.image.BitmapPngSaver
import app.image.ImageLoader
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.FlowCollector
import kotlinx.coroutines.flow.flow
import kotlinx.coroutines.flow.onCompletion
import kotlinx.coroutines.withContext
import app.util2.AppUtilsKt.Companion.getAppContext

class StickerSaveJob(
    private val stickerView: StickerView,
    private val session: MediaFileRepository,
    private val previewView: ImageView,
    private val source: ImageDealBean,
    private val withUpload: Boolean) {
    /**
     * Only exceptions from rendering, saving or record creation become Result.failure; one thrown
     * by the snapshot flow propagates after onCompletion runs.
     */
    suspend fun LiveDataScope<Result<ImageRecord>>.save() {
        val mainFlow =
            BitmapFlow(
                flow<Bitmap> {
                    stickerView.currentSticker = null
                    val bitmap =
                        Bitmap.createBitmap(
                            stickerView.width,
                            stickerView.height,
                            Bitmap.Config.ARGB_8888
                        )
                    val canvas = Canvas(bitmap)
                    stickerView.draw(canvas)
                    emit(bitmap)
                },
                session,
                previewView
            )

        mainFlow.onCompletion {
            // Runs on both normal and failed completion, touching the views on the main thread.
            withContext(Dispatchers.Main) {
                previewView.setImageDrawable(null)
                this@StickerSaveJob.stickerView.setVisibility(View.VISIBLE)
            }
        }.collect {

            val function = suspend {
                // Used when the background image can't be loaded
                val defaultWidth = 1080
                val defaultHeight = 1920
                val resultBitmap = ImageLoader.loadBitmap(source.backImage)
                // An 800×600 background gives an 800×600 output; if loading returns null the
                // canvas is 1080×1920 with no background drawn.
                val width = resultBitmap?.width ?: defaultWidth
                val height = resultBitmap?.height ?: defaultHeight

                stickerView.currentSticker = null
                val bitmap = Bitmap.createBitmap(width, height, Bitmap.Config.ARGB_8888)
                val canvas = Canvas(bitmap)
                // The background goes under the stickers.
                resultBitmap?.let { canvas.drawBitmap(it, 0f, 0f, null) }
                // Exact specs plus a matching layout resize the view so stickers are drawn at the
                // output size, not the screen size.
                stickerView.measure(
                    android.view.View.MeasureSpec.makeMeasureSpec(
                        width, android.view.View.MeasureSpec.EXACTLY
                    ), android.view.View.MeasureSpec.makeMeasureSpec(
                        height, android.view.View.MeasureSpec.EXACTLY
                    )
                )
                stickerView.layout(0, 0, width, height)
                stickerView.draw(canvas)

                val bitmapFile =
                    withContext(
                        Dispatchers.IO,
                        BitmapPngSaver(
                            bitmap,
                            getAppContext().getExternalFilesDir("image_edit")?.path!!
                        )
                    )
                // This call's value is the lambda's result, so it is the ImageRecord emitted on
                // success.
                withContext(
                    Dispatchers.IO,
                    CreateRecordLambda(bitmapFile.absolutePath, 1, source.level, withUpload)
                )
            }
            try {
                emit(Result.success(function()))
            } catch (e: Exception) {
                emit(Result.failure(e))
            }
        }
    }

    private class Forwarder(
        private val collector: FlowCollector<Unit>,
        private val session: MediaFileRepository,
        private val previewView: ImageView
    ) : FlowCollector<Bitmap> {
        /**
         * The preview is set before the downstream save starts.
         */
        override suspend fun emit(value: Bitmap) {
            withContext(Dispatchers.Main) {
                previewView.setImageBitmap(value)
            }

            collector.emit(Unit)
        }
    }
    private class BitmapFlow(
        private val taskA: Flow<Bitmap>,
        private val session: MediaFileRepository,
        private val previewView: ImageView
    ) :
        Flow<Unit> {
        /**
         * Each bitmap from taskA reaches the downstream collector as one Unit.
         */
        override suspend fun collect(collector: FlowCollector<Unit>) {
            taskA.collect(Forwarder(collector,session, previewView))
        }
    }
}
