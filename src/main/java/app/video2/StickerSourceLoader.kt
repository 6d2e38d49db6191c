/*
 * Builds the ordered list of frame sources for a video export from ExportParams. Remote video
 * files are downloaded first. Then an optional background layer (a scaled bitmap or a rescaled
 * background video), an optional foreground layer and one source per input are appended, in that
 * order. The background size decides how each input's matrix is adjusted, so it is worked out
 * before any input is mapped. VideoExporter.maxSize is set here and read by the later steps.
 */
package app.video2

import android.graphics.Bitmap
import android.util.Size
import kotlinx.coroutines.async
import kotlinx.coroutines.withContext
import app.image.DOWNLOAD_PATH
import app.image.ViewUtils
import app.media.MediaUtils
import app.media.input.ExportParams
import app.media.input.MediaType
import app.media.input.VideoInput
import app.media.input.BitmapInput
import app.media.input.ConfigInput
import app.media.input.StickerVideoInput
import app.video.BackgroundLayer
import app.video.ForegroundLayer
import app.video.FrameSource2
import app.video.HexFormatter
import app.video.ImageBitmapSource
import app.video.MatrixEffect
import app.video.OverlayConfigSource
import app.video.VideoFileSource
import app.video.VideoPathSource
import app.video.DownloadFileTask
import app.video.VideoScaleCoroutine
import kotlinx.coroutines.CoroutineScope
import me.DispatcherHolder
import java.io.File
import java.security.MessageDigest

class StickerSourceLoader(private val source:ExportParams){
    suspend fun load(scope:CoroutineScope):List<FrameSource2>{
        val source=source
        val videoInputs=source.inputs.filter{it.type==MediaType.VIDEO}.map{it as VideoInput}
        val videoPaths=videoInputs.map{it.videoPath}.toMutableList()
        val inputPath=source.backgroundPath
        // Only background paths starting with http are downloaded; a local background path is used
        // as it is.
        if(inputPath!=null && inputPath.startsWith("http"))videoPaths.add(inputPath)
        // Downloads are started together and awaited one after another
        videoPaths.map {videoPath ->
            scope.async{
                withContext(DispatcherHolder.background){
                    DownloadFileTask(DOWNLOAD_PATH,videoPath).download()
                }
            }
        }.forEach{it.await()}
        val list=ArrayList<FrameSource2>()
        // The export's longest side bounds every scaled layer, e.g. a 1080x1920 resolution gives
        // maxSize 1920; a null resolution throws.
        VideoExporter.maxSize=source.resolution!!.width.coerceAtLeast(source.resolution!!.height)
        // A background bitmap takes precedence over a background video path.
        val backgroundSize=source.backgroundBitmap?.let{
            val videoMaxSize=VideoExporter.maxSize
            val bitmap=ViewUtils.scaleBitmap(it,videoMaxSize)
            list.add(BackgroundLayer(bitmap))
            bitmap.recycle()
            Size(bitmap.width,bitmap.height)
        }?:let{
            inputPath?.let{
                val bytes=it.toByteArray(Charsets.UTF_8)
                // The cache file name is the MD5 digest of the path in hex, so the same path
                // always maps to the same temporary file.
                val name=MessageDigest.getInstance("MD5").digest(bytes).joinToString("",transform=HexFormatter)
                val videoTmp=File(VideoExporter.cacheDir,"$name.mp4")
                val videoPath=it
                val file=File(DOWNLOAD_PATH,VideoExporter.lastPathSegment(videoPath))
                // Prefers the downloaded copy under DOWNLOAD_PATH and falls back to the path
                // itself when no such copy exists.
                val validFile=if(file.exists())file else File(videoPath)
                val maxSize=VideoExporter.maxSize
                withContext(DispatcherHolder.background){
                    VideoScaleCoroutine(videoTmp,validFile,maxSize).run()
                }
                list.add(VideoPathSource(videoTmp.path))
                // The background size is taken from the rescaled file, not from the original
                // video.
                MediaUtils.getVideoSize(videoTmp)
            }?:Size(720,VideoExporter.maxSize)
        }
        source.foregroundBitmap?.let{
            val maxSize=VideoExporter.maxSize
            ViewUtils.scaleBitmap(it,maxSize)?.let{
                list.add(ForegroundLayer(it))
                it.recycle()
            }
        }
        // stickerViewSize must be set; it is passed to adjustMatrix together with the background
        // size for every input.
        val size=source.stickerViewSize!!
        list.addAll(source.inputs.map{sticker ->
            when(sticker.type){
                MediaType.BITMAP->{
                    val imageSource = sticker as BitmapInput
                    VideoExporter.adjustMatrix(imageSource.matrix to imageSource.mirror, size,backgroundSize).let{matrix ->
                        ImageBitmapSource(
                            imageSource.sourceBitmap.copy(
                                Bitmap.Config.ARGB_8888,
                                true
                            ), matrix
                        )
                    }
                }
                MediaType.STICKER_VIDEO->{
                    val videoSource = sticker as StickerVideoInput
                    VideoExporter.adjustMatrix(videoSource.matrix to videoSource.mirror, size,backgroundSize).let{matrix ->
                        MatrixEffect(videoSource.videoPath,matrix,videoSource.stickerSize,videoSource.times)
                    }
                }
                MediaType.CONFIG->{
                    val textSource = sticker as ConfigInput
                    VideoExporter.adjustMatrix(textSource.matrix to textSource.mirror, size,backgroundSize).let{matrix ->
                        OverlayConfigSource(textSource.config,matrix)
                    }
                }
                MediaType.VIDEO->{
                    val dynamicSource = sticker as VideoInput
                    VideoExporter.adjustMatrix(
                        dynamicSource.matrix to dynamicSource.mirror,
                        size,
                        backgroundSize
                    ).let{matrix ->
                        VideoFileSource(
                            File(DOWNLOAD_PATH,VideoExporter.lastPathSegment(dynamicSource.videoPath)).path,
                            matrix
                        )
                    }
                }
            }
        })
        return list
    }
}
