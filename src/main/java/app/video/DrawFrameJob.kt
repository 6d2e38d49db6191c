/*
 * Consumes frame items that the extractor queues, compositing each item's frames onto the canvas
 * and passing the bitmap to the extractor's drawer as one output frame. The loop runs until an end
 * marker, a failure or loss of the scope; only the end marker finishes the drawer, reports the
 * extractor's results and recycles the bitmap.
 */
package app.video

import android.graphics.Bitmap
import android.graphics.Canvas
import android.graphics.Color
import android.graphics.PorterDuff
import app.compat.ExecutorProvider
import app.util.JobUtils
import app.util.CommonUtils
import kotlinx.coroutines.CancellationException
import kotlinx.coroutines.CoroutineScope

class DrawFrameJob(
    private val extractor: FrameExtractor,
    private val canvas:Canvas,
    private val bitmap: Bitmap
) {

    suspend operator fun invoke(scope:CoroutineScope){

        while (true){
            // An empty queue is re-checked every 50 ms rather than taken from directly.
            if (extractor.queue.isEmpty()){
                CommonUtils.delay(50)
                continue
            }
            try {
                val frameItem = extractor.queue.takeFirst()
                if (!frameItem.end){
                    // Once the scope is inactive, this item's frames and those of every item still
                    // queued are closed before the loop exits.
                    if (!JobUtils.isActive(scope)){
                        frameItem.frameList?.forEach { it.close() }
                        while (true) {
                            val queued = extractor.queue.pollFirst() ?: break
                            queued.frameList?.forEach { it.close() }
                        }
                        break
                    }
                    // An item whose frame list is null produces no output frame.
                    frameItem.frameList?.let {
                        canvas.drawColor(Color.TRANSPARENT, PorterDuff.Mode.CLEAR)
                        for (frame in it){
                            frame.draw(canvas)
                            frame.close()
                        }
                        extractor.imageVideoDrawer.writeFrame(bitmap)
                    }
                    continue
                }
            }catch (e:Exception){
                 // Any exception after the scope has gone inactive, or a cancellation, ends the
                 // loop without an error report.
                 if (!JobUtils.isActive(scope)){
                     break
                 }
                if (e is CancellationException){
                    break
                }
                ExecutorProvider.getExecutor(extractor.context).execute(
                    ErrorNotifier(extractor,e)
                )
                break
            }

            // End marker reached: finish the output outside the error handling
            extractor.imageVideoDrawer.finish()
            ExecutorProvider.getExecutor(extractor.context).execute(
                FinishNotifier(extractor,extractor.results)
            )
            bitmap.recycle()
            break
        }
    }
}
