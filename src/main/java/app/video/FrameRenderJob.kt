/*
 * Draws frames by taking frame IDs from the renderer's pendingIds queue, compositing that frame's
 * loaded layers onto a shared canvas and writing the output bitmap to the renderer's video drawer.
 * run wraps the loop and posts an ErrorNotifier to the renderer's executor when it fails. The
 * Int.MIN_VALUE sentinel ends the loop, and the renderer's closed flag is checked before each
 * stage so a close stops work early.
 */
package app.video

import android.graphics.Bitmap
import android.graphics.Canvas
import android.graphics.PorterDuff
import app.compat.ExecutorProvider
import java.util.concurrent.CancellationException

class FrameRenderJob(
    private val renderer: ThumbnailLoader,
    private val layers: List<CacheEntry>,
    private val backgroundFrame: CacheEntry?,
    private val targetCanvas: Canvas,
    private val outputBitmap: Bitmap
) {

    suspend fun run() {
        try {
            renderLoop()
        } catch (e: Exception) {
            // Errors are reported only while the renderer is still open and the exception is not a
            // cancellation, so a close or a coroutine cancel ends without a notification.
            if (!renderer.closed.get() && e !is CancellationException) {
                ExecutorProvider.getExecutor(renderer.context).execute(ErrorNotifier(renderer, e))
            }
        }
        val simpleName = renderer.simpleName
    }

    private suspend fun renderLoop() {
        while (true) {
            val frameId = renderer.pendingIds.takeFirst()
            
            // Int.MIN_VALUE marks the end of the frame queue
            if (frameId == Int.MIN_VALUE) {
                // The drawer is finished before the closed check, so it is finalized even after a
                // close; the FinishNotifier post and the bitmap recycling happen only while the
                // renderer is open.
                renderer.imageVideoDrawer.finish()
                if (renderer.closed.get()) return
                ExecutorProvider.getExecutor(renderer.context).execute(FinishNotifier(renderer, emptyList()))
                outputBitmap.recycle()
                return
            }

            if (renderer.closed.get()) return

            val loadedLayers = ArrayList<FrameDrawable>(layers.size)
            for (layer in layers) {
                loadedLayers.add(renderer.loadFrame(frameId, layer))
            }

            val bgFrame = renderer.getBackgroundFrame(frameId)
            val allLayers = loadedLayers.toMutableList()
            // The per-frame background goes in at index 0 so it is drawn first, beneath every
            // layer, while the fixed backgroundFrame is appended last and so is drawn on top.
            allLayers.add(0, BitmapLayer(bgFrame, null))
            
            if (backgroundFrame != null) {
                allLayers.add(BitmapLayer(backgroundFrame.bitmap(), null))
            }

            val simpleName = renderer.simpleName
            // Clears the shared canvas to transparent so pixels from the previous frame do not
            // show through.
            targetCanvas.drawColor(0, PorterDuff.Mode.CLEAR)
            
            if (renderer.closed.get()) {
                // Loaded layers are closed before returning so they are released even though
                // nothing is drawn.
                for (layer in allLayers) layer.close()
                return
            }

            for (layer in allLayers) {
                layer.draw(targetCanvas)
                layer.close()
            }

            renderer.imageVideoDrawer.writeFrame(outputBitmap)

            // Report progress every tenth frame
            if (frameId % 10 == 0) {
                // For example, frameId 30 with a fileCount of 120 gives a progress of 0.25.
                val progress = frameId.toFloat() / renderer.fileCount
                ExecutorProvider.getExecutor(renderer.context).execute(ProgressReport(renderer, progress))
            }
        }
    }
}
