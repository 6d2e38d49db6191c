/*
 * Copies each given file into two app-specific external directories, "select_copy" and
 * "check_things", and publishes the resulting paths to owner.pathState. A file already under
 * either directory keeps only its bare name. Any other file is named with owner.relativePrefix
 * plus its name. A copy is skipped when the target path equals the source path. The two lists of
 * destination paths are published even when the loop stops on an exception.
 */
package app.detect

import app.util2.AppUtilsKt.Companion.getAppContext
import kotlinx.coroutines.CoroutineScope
import java.io.File

class CopyFilesCoroutine(
    private val sourcePaths: List<String>,
    private val owner: FaceCache,
) {
    suspend operator fun invoke(coroutineScope: CoroutineScope) {
        with(coroutineScope) {

            // Each source adds one entry to each list, in input order. If an exception occurs
            // between the two adds, copyUsedList ends up one entry longer than copyFacesList.
            val copyUsedList = mutableListOf<String>()
            val copyFacesList = mutableListOf<String>()

            // Any exception, including the NullPointerException from a null external directory,
            // ends the whole loop, and the entries collected so far are kept.
            try {
                for (sourceFilePath in sourcePaths) {
                    val sourceFile = File(sourceFilePath)
                    val sourcePath = sourceFile.absolutePath
                    // 判断是否是 App 私有目录下的文件
                    val fileName: String =
                        when {
                            (sourcePath.startsWith(getAppContext().getExternalFilesDir("select_copy")!!.path)) -> {
                                // 是 App 私有目录下的文件，只获取文件名
                                sourceFile.name
                            }

                            (sourcePath.startsWith(getAppContext().getExternalFilesDir("check_things")!!.path)) -> {
                                // 是 App 私有目录下的文件，只获取文件名
                                sourceFile.name
                            }

                            else -> {
                                // 非 App 私有目录下的文件，获取相对路径
                                owner.relativePrefix(sourceFile) + sourceFile.name
                            }
                        }

                    // For example, a file already inside check_things keeps its bare name and is
                    // copied into select_copy under that name.
                    val copyUsed = File(
                        getAppContext().getExternalFilesDir("select_copy")!!.path,
                        fileName
                    )
                    // Comparing the raw source path with the absolute target path keeps a file
                    // that is already in place from being copied onto itself.
                    if (sourceFilePath != copyUsed.absolutePath) {
                        sourceFile.copyTo(copyUsed, overwrite = true)
                    }
                    copyUsedList.add(copyUsed.absolutePath)

                    val copyFaces = File(
                        getAppContext().getExternalFilesDir("check_things")!!.path,
                        fileName
                    )
                    if (sourceFilePath != copyFaces.absolutePath) {
                        sourceFile.copyTo(copyFaces, overwrite = true)
                    }
                    copyFacesList.add(copyFaces.absolutePath)
                }
            } catch (e: Exception) {
                e.printStackTrace()
            }
            // The lists are set after the try block, so an empty input publishes two empty lists
            // and a failed run publishes only the files handled before the failure.
            owner.pathState.value = copyUsedList to copyFacesList
        }
    }
}
