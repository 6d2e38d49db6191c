/*
 * Takes frame-cache wrappers from the owner's index queue, which FrameCacheLoader fills, and
 * renders one output frame per wrapper into the owner's drawer. Each frame is layered from the
 * background frame, one layer per item and an optional top bitmap; the canvas is then cleared, and
 * each layer is drawn and closed before the bitmap is written. Progress is posted every tenth
 * frame, and the end wrapper finishes the drawer and, while the scope is still active, posts a
 * segment result and recycles the bitmap.
 */
package app.video

import android.graphics.Bitmap
import android.graphics.Canvas
import android.graphics.Color
import android.graphics.PorterDuff
import app.compat.ExecutorProvider
import app.util.JobUtils
import kotlin.math.roundToInt
import kotlinx.coroutines.CancellationException
import kotlinx.coroutines.CoroutineScope

class FrameRenderJob2(
    private val owner:VideoFrameProcessor,
    private val items:List<BackgroundItem>,
    private val backgroundItem: BackgroundItem?,
    private val canvas:Canvas,
    private val bitmap:Bitmap
) {

    suspend operator fun invoke(scope: CoroutineScope){
        while (true){
            try {
                val frameCacheWrapper = owner.indexQueue.takeFirst()
                if (frameCacheWrapper.end){
                    // The drawer is finished even if the scope is inactive; control then reaches
                    // the result step below.
                    owner.imageVideoDrawer.finish()
                } else {
                    if (!JobUtils.isActive(scope)){
                        break
                    }
                    val frame = frameCacheWrapper.frame!!
                    val index = frame.name
                    // MatrixEffect items are drawn from the cached frame buffer with their own
                    // matrix and sizes; other items are loaded from the owner by frame index.
                    val drawList = items.map { item ->
                        if (item is MatrixEffect){
                            ScaledBufferFrame(frame,item.matrix,item.size(),item.stickerSize)
                        }else{
                            owner.loadFrame(index,item)
                        }
                    }.toMutableList()
                    // Inserted at index 0 so the background frame is drawn first, under every item
                    // layer.
                    drawList.add(0, BitmapLayer(owner.getBackgroundFrame(index),null))
                    if (backgroundItem != null){
                        // Appended last, so this bitmap covers all other layers.
                        drawList.add(BitmapLayer(backgroundItem.bitmap(),null))
                    }
                    canvas.drawColor(Color.TRANSPARENT, PorterDuff.Mode.CLEAR)
                    for (frameItem in drawList){
                        frameItem.draw(canvas)
                        frameItem.close()
                    }
                    owner.imageVideoDrawer.writeFrame(bitmap)
                    // report progress every 10 frames
                    if (index % 10 == 0){
                        // The divisor is rounded before dividing: duration 4000 and maxSegments 30
                        // give 120, so frame 60 reports 0.5.
                        val progress = index.toFloat() /
                            (owner.duration * owner.source.maxSegments / 1000f).roundToInt()
                        ExecutorProvider.getExecutor(owner.context)
                            .execute(ProcessorProgressNotifier(owner,progress))
                    }
                    continue
                }
            }catch (e:Exception){
                if (!JobUtils.isActive(scope)){
                    break
                }
                if (e is CancellationException){
                    break
                }
                ExecutorProvider.getExecutor(owner.context).execute(
                    ErrorNotifier(owner,e)
                )
                break
            }

            if (JobUtils.isActive(scope)){
                ExecutorProvider.getExecutor(owner.context)
                    .execute(FinishNotifier(owner, listOf(SegmentVideoResult(owner.cacheKey, owner.videoSource.videoFile.path, owner.cacheDir2))))
                bitmap.recycle()
            }
            break
        }
    }
}
