/*
 * Compresses and processes one image in place and reports the outcome through a LiveData scope.
 * One async job reads the database record for the path on IO. If the image has not already been
 * marked successful, that job gets a processed copy from CopyToUsedImageTask, removes its
 * background, writes it over the original file and then marks the record successful. A second
 * async job forwards progress values to viewModel.detectProgress. When both jobs are done, the
 * path is stored in viewModel.results and a success is emitted; any exception is emitted as a
 * failure instead.
 */
package app.detect

import androidx.lifecycle.LiveDataScope
import app.data.db.insertSourceWithDefaults
import app.image.ViewUtils.collectProgress as trackProgress
import com.bumptech.glide.manager.AppDatabaseHolder
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.async
import kotlinx.coroutines.withContext
import java.io.File

class  CompressImageCoroutine(
    private val filePath: String,
    private val viewModel:FaceCache,
) {
    /**
     * Each call emits exactly one Result into the scope: success with the path paired with 0, or
     * failure with the caught exception.
     */
    suspend operator fun invoke(scope: LiveDataScope<Result<Pair<String, Int>>>) {
        with(scope) {
            try {
                withContext<Unit>(Dispatchers.Main) {
                    val copyJob =
                        async {
                            withContext(Dispatchers.IO) {
                                // 已检测成功的图片不再处理
                                val facesSource =
                                    AppDatabaseHolder.appDatabase.thingsDao().findByName(filePath)
                                // A record already marked successful skips all processing, so a
                                // repeat call on the same path still emits success without
                                // touching the file.
                                if (facesSource == null || !facesSource.faceDetectSuccess) {
                                    val buffer: File = withContext(Dispatchers.IO) {
                                        CopyToUsedImageTask(filePath).run()
                                    } ?: throw Exception("压缩图片处理失败！")
                                    viewModel.imageAnalyzer.removeBackground(buffer)
                                    val resultFile = File(filePath)
                                    // 用处理后的图片覆盖原文件
                                    buffer.copyTo(
                                        resultFile, overwrite = true
                                    )
                                    // The success flag is written only after the original file has
                                    // been overwritten, so an earlier exception leaves the record
                                    // unmarked and the image is processed again on the next call.
                                    AppDatabaseHolder.appDatabase.thingsDao()
                                        .insertSourceWithDefaults(filePath, isFaceDetectSuccess = true)
                                }
                            }
                        }
                    val specialJob = async {
                        trackProgress { progress -> viewModel.detectProgress.postValue(progress) }
                    }
                    // The progress job is awaited first, but an exception in copyJob still cancels
                    // this withContext block and is rethrown into the catch block.
                    specialJob.await()
                    copyJob.await()
                }
                (filePath to 0).also {
                    // The list is replaced rather than appended to, so it holds only this path
                    // after a successful run.
                    viewModel.results.let { pairs ->
                        pairs.clear()
                        pairs.add(it)
                    }
                    emit(Result.success(it))
                }
            } catch (e: Exception) {
                e.printStackTrace()
                emit(Result.failure(e))
            }

        }
    }
}
