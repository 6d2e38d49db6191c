/*
 * Turns two callback-based image analyses into suspending calls. Each public method decodes the
 * file into an MLFrame and starts an async analysis on `face` or `segmentation`. It then registers
 * success and failure listeners that settle the same cancellable continuation, plus a cancellation
 * handler that stops that analyzer. Face detection returns sorted boxes. Segmentation returns the
 * foreground bitmap, which is then written as a PNG into a newly created app file.
 */
package vision

import android.graphics.Bitmap
import android.graphics.BitmapFactory
import app.image.createFile
import app.image.saveBitmapAsPng
import app.util2.AppUtilsKt.Companion.getAppContext
import com.huawei.hmf.tasks.OnFailureListener
import com.huawei.hmf.tasks.OnSuccessListener
import com.huawei.hmf.tasks.Task
import com.huawei.hms.mlsdk.common.MLFrame
import com.huawei.hms.mlsdk.face.MLFace
import com.huawei.hms.mlsdk.imgseg.MLImageSegmentation
import java.io.File
import kotlin.coroutines.resume
import kotlin.coroutines.resumeWithException
import kotlinx.coroutines.CancellableContinuation
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.suspendCancellableCoroutine
import kotlinx.coroutines.withContext

class ImageAnalyzer {

    /**
     * Resumes with one box per detected face or throws the task's exception; an empty face list is
     * reported as FileNotExistException rather than an empty list.
     */
    suspend fun detectFaces(file: File): List<BoundaryBox> {
        return suspendCancellableCoroutine { continuation ->
            val bitmap = BitmapFactory.decodeFile(file.path)
            val mlFrame = MLFrame.fromBitmap(bitmap)

            val task = face.asyncAnalyseFrame(mlFrame)
            task.addOnSuccessListener(FaceSuccessListener(continuation))
            task.addOnFailureListener(FaceFailureListener(continuation))
            // If the caller is cancelled while waiting, the handler stops the face analyzer; the
            // cancellation cause it receives is ignored.
            continuation.invokeOnCancellation(FaceStopper.instance)
        }
    }

    suspend fun removeBackground(file: File): File {
        // The suspension ends with the foreground bitmap only, so the file work below runs only
        // after segmentation succeeds.
        val bitmap: Bitmap = suspendCancellableCoroutine { continuation ->
            val bitmapDecoded = BitmapFactory.decodeFile(file.path)
            val mlFrame = MLFrame.fromBitmap(bitmapDecoded)

            val task = segmentation.asyncAnalyseFrame(mlFrame)
            task.addOnSuccessListener(SegmentationSuccessListener(continuation, task))
            task.addOnFailureListener(SegmentationFailureListener(continuation))
            continuation.invokeOnCancellation(SegmentationStopper.instance)
        }

        // The file is created only after a successful segmentation, so a failed or cancelled
        // analysis creates no file.
        val resultFile = getAppContext().createFile()

        // Saving runs on the IO dispatcher, and the method returns whatever saveBitmapAsPng
        // returns.
        return withContext(Dispatchers.IO) { resultFile.saveBitmapAsPng(bitmap) }
    }

    private object FaceStopper {
        val instance = { _: Throwable? ->
            try {
                // Exceptions from stop are swallowed so the cancellation handler itself never
                // throws.
                face.stop()
            } catch (e: Exception) {
            }
        }
    }

    private class FaceSuccessListener(
        private val continuation: CancellableContinuation<List<BoundaryBox>>,
    ) : OnSuccessListener<List<MLFace>> {
        override fun onSuccess(faces: List<MLFace>) {
            if (faces.isEmpty()) continuation.resumeWithException(FileNotExistException())
            else {
                val result = ArrayList<BoundaryBox>(faces.size)
                // Boxes are built in detection order from each face's border and only then ordered
                // by the BackgroundItem comparator.
                for (face in faces) {
                    val box = BoundaryBox(face.border)
                    result.add(box)
                }
                if (continuation.isActive) {
                    continuation.resume(result.sortedWith(BackgroundItem()))
                }
            }
        }
    }

    private class FaceFailureListener(
        private val continuation: CancellableContinuation<List<BoundaryBox>>,
    ) : OnFailureListener {
        override fun onFailure(e: Exception) {
            if (continuation.isActive) {
                continuation.resumeWithException(e)
            }
        }
    }

    private object SegmentationStopper {
        val instance = { _: Throwable? ->
            try {
                segmentation.stop()
            } catch (e: Exception) {
            }
        }
    }

    private class SegmentationSuccessListener(
        private val continuation: CancellableContinuation<Bitmap>,
        private val task: Task<MLImageSegmentation>,
    ) : OnSuccessListener<MLImageSegmentation> {
        override fun onSuccess(mlImageSegmentation: MLImageSegmentation) {
            // The result is read from the task, not the callback argument, and only while the
            // caller still waits.
            if (continuation.isActive && task.isComplete) {
                val bitmapForeground = task.result.foreground!!
                val mask = task.result.masks

                // Counts zero bytes to see whether the mask marks anything. For example, the mask
                // [0,0,0] gives 3 == size and fails, while [0,1,0] gives 2 and resumes. An empty
                // mask also fails, since 0 == 0.
                var sumOfZeros = 0
                for (b in mask) {
                    if (b == (0).toByte()) {
                        sumOfZeros++
                    }
                }

                // An all-zero mask means no foreground was found
                if (sumOfZeros == mask.size) {
                    if (continuation.isActive) {
                        continuation.resumeWithException(Exception())
                    }
                } else {
                    continuation.resume(bitmapForeground)
                }
            }
        }
    }

    private class SegmentationFailureListener(private val continuation: CancellableContinuation<Bitmap>) :
        OnFailureListener {
        override fun onFailure(e: Exception) {
            // The isActive check means a failure arriving after cancellation is dropped instead of
            // resuming the continuation again.
            if (continuation.isActive) {
                continuation.resumeWithException(e)
            }
        }
    }

}
