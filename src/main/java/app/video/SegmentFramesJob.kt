package app.video

import android.graphics.Bitmap
import app.storage2.FrameCache
import app.util.JobUtils
import com.google.protobuf.ByteString
import com.huawei.hms.mlsdk.common.MLFrame
import java.io.File
import java.nio.ByteBuffer
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.runInterruptible
import vision.segmentation

/**
 * Cuts the person out of each decoded frame of VideoFrameProcessor's sticker video, as TransparentVideoCache
 * does: each cut-out goes to the transparent video, to frames/<index>.zst and to indexQueue for the render
 * job. At the decoder's end marker it finishes transparent.mp4, converts it to transparent.webp and queues
 * the end marker.
 */
internal class SegmentFramesJob(private val owner: VideoFrameProcessor) {
    suspend operator fun invoke(scope: CoroutineScope) {
        val framesDir = File(owner.cacheDir2, "frames")
        var frames = 0
        while (JobUtils.isActive(scope)) {
            val wrapper = runInterruptible { owner.bitmapQueue.takeFirst() }
            val bitmap = wrapper.bitmap
            if (wrapper.end || bitmap == null) break
            val foreground = try {
                segmentation.analyseFrame(MLFrame.fromBitmap(bitmap)).get(0).foreground
            } catch (e: Exception) {
                Bitmap.createBitmap(bitmap.width, bitmap.height, Bitmap.Config.ARGB_8888)
            }
            val pixels = ByteBuffer.allocateDirect(foreground.rowBytes * foreground.height)
            foreground.copyPixelsToBuffer(pixels)
            pixels.rewind()
            val frame = FrameCache.newBuilder()
                .setName(wrapper.index)
                .setWidth(foreground.width)
                .setHeight(foreground.height)
                .setPositionUs(-1L)
                .setBuffer(ByteString.copyFrom(pixels))
                .build()
            owner.transparentWriter!!.renderFrame(frame)
            frames++
            TransparentVideoCache.executor.execute(FrameSaveTask(frame, File(framesDir, "${wrapper.index}.zst")))
            runInterruptible { owner.indexQueue.put(FrameCacheWrapper(frame, false)) }
            bitmap.recycle()
            foreground.recycle()
        }
        if (!JobUtils.isActive(scope)) return
        val transparent = File(owner.cacheDir2, "transparent.mp4")
        if (frames > 0) owner.transparentWriter!!.imageVideoRecorder.drainEncoder(true)
        owner.transparentWriter!!.close()
        TransparentVideoCache.executor.execute(Mp4ToWebpTask(transparent, File(owner.cacheDir2, "transparent.webp")))
        owner.indexQueue.put(FrameCacheWrapper(null, true))
    }
}
