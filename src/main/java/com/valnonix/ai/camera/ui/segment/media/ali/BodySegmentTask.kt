/*
 * Sends one local image to the remote SegmentBody action and returns its result as a local file.
 * run presigns the file into object storage, posts that URL as ImageURL, deletes the object, then
 * parses the reply and downloads the result URL. Each step needs the previous step's output, so
 * all of them run in order in one coroutine.
 */
package com.valnonix.ai.camera.ui.segment.media.ali

import kotlinx.coroutines.withContext

import app.log.Logger

import app.util2.AppUtilsKt.Companion.deleteOssObject
import app.util2.AppUtilsKt.Companion.getAppContext

import app.image.ViewUtils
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
 * Holds only the input file, so each call to run repeats the upload, the request and the download.
 */
internal class BodySegmentTask(private val file: File) {

    suspend fun run(): File {
        if (isLogEnabled()) {
            Logger.debug("[AliyunController] enter arg file path: ${file.path}")
        }

        // The returned string is both the ImageURL parameter and the key that deleteOssObject
        // removes. Its prefix looks like com.example.app/upload-image/.
        val uploadUrl: String = withContext(DispatcherHolder.io) {
            ObjectUploadPresigner(
                OssClientHolder.client,
                file,
                "${getAppPackageName(getAppContext())}/upload-image/"
            ).presign()
        }

        if (isLogEnabled()) {
            Logger.debug("[AliyunController] upload url: $uploadUrl")
        }

        // The uploaded image is removed from OSS whether the segment request succeeds or fails.
        val httpResponse: ResponseBody = try {
            mutableListOf(
                "ImageURL" to uploadUrl
            ).toMap().run {
                // The endpoint comes from ConfigBean.serverUrl with a slash appended. The
                // single-entry map becomes the request parameters.
                SegmentServiceHolder.service.postAction(
                    ConfigBean.serverUrl("https://imageseg.cn-shanghai.aliyuncs.com") + "/",
                    "SegmentBody",
                    "2019-12-30",
                    this
                )
            }
        } finally {
            deleteOssObject(OssClientHolder.client, uploadUrl)
        }

        // string() reads the whole body once. The type token keeps SegmentData as the data type.
        val response: ApiResponse<SegmentData> = JsonUtils.convert2(
            httpResponse.string(),
            BodySegmentResultType().type
        )

        // A reply with null data throws here, after the stored object is already gone.
        val url = response.data!!.url

        if (isLogEnabled()) {
            Logger.debug("[AliyunController] body segment url: $url")
        }

        // Downloads into the ViewUtils storage path on the IO dispatcher, wraps the path in a
        // File, logs it and returns it.
        return withContext<String>(DispatcherHolder.io) {
            CacheFileDownloader(
                getAppContext(),
                ViewUtils.getStoragePath(getAppContext()),
                url
            ).download()
        }.run { File(this) }.apply {
            if (isLogEnabled()) {
                Logger.debug("[AliyunController] download path: $this")
            }
        }
    }
}
