/*
 * Predicate that keeps existing regular files, dropping directories and missing paths.
 */
package app.mediaedit

import java.io.File

object FileIsFileFilter : (File) -> Boolean {

    override fun invoke(file: File): Boolean {
        return file.isFile
    }

}
