/*
 * Runs the SegmentCommonImage action on one local image and returns the downloaded result file.
 * The flow matches the body task: presign the upload on the IO dispatcher, post the URL, delete
 * the stored object, parse with CommonSegmentResultType and download. The result goes to its own
 * external files directory, and the log tag comes from the holder.
 */
package com.valnonix.ai.camera.ui.segment.media.ali

import kotlinx.coroutines.withContext

import app.log.Logger

import app.util2.AppUtilsKt.Companion.deleteOssObject
import app.util2.AppUtilsKt.Companion.getAppContext

import app.image.getAppPackageName
import app.image.isLogEnabled

import okhttp3.ResponseBody

import java.io.File

import me.DispatcherHolder

import app.pay.ApiResponse


import app.media.download.CacheFileDownloader
import app.api.ConfigBean
import app.oss.ObjectUploadPresigner
import app.oss.OssClientHolder
import app.oss.SegmentServiceHolder

import app.storage.prefs.JsonUtils

/**
 * The holder supplies only the log tag. The request itself goes through
 * SegmentServiceHolder.service.
 */
internal class CommonSegmentTask(private val file: File, private val holder: SegmentServiceHolder) {

    suspend fun run(): File {
        if (isLogEnabled()) {
            "common seg file = ${file.path}".run {
                Logger.info("[${holder.TAG}] $this")
            }
        }

        // The presigned URL is sent as ImageURL and is later the key for deletion.
        val uploadUrl: String = withContext(DispatcherHolder.io) {
            ObjectUploadPresigner(
                OssClientHolder.client,
                file,
                "${getAppPackageName(getAppContext())}/upload-image/"
            ).presign()
        }

        // The uploaded image is removed from OSS whether the segment request succeeds or fails.
        val httpResponse: ResponseBody = try {
            mapOf("ImageURL" to uploadUrl.toString()).run {
                // The same endpoint and version as the body task, with a different action name.
                SegmentServiceHolder.service.postAction(
                    ConfigBean.serverUrl("https://imageseg.cn-shanghai.aliyuncs.com") + "/",
                    "SegmentCommonImage",
                    "2019-12-30",
                    this
                )
            }
        } finally {
            deleteOssObject(OssClientHolder.client, uploadUrl)
        }

        val response: ApiResponse<SegmentData> = JsonUtils.convert2(
            httpResponse.string(),
            CommonSegmentResultType().type
        )

        val url = response.data!!.url
        val path = withContext<String>(DispatcherHolder.io) {
            CacheFileDownloader(
                getAppContext(),
                getAppContext().getExternalFilesDir("image_segment_common")!!.path,
                url
            ).download()
        }

        // Logs only after the download finishes, so it shows both the remote URL and the local
        // path.
        if (isLogEnabled()) "commonSegment: resultUrl = $url, path = $path".run {
            Logger.info("[${holder.TAG}] $this")
        }

        return File(path)
    }
}
