/*
 * Keeps subdirectories, excluding the parent by exact path string, so a differently spelled path
 * to the same parent still passes.
 */
package app.mediaedit

import java.io.File

class OtherDirectoryFilter(private val parent: File) : (File) -> Boolean {

    override fun invoke(file: File): Boolean {
        return file.isDirectory && file.path != parent.path
    }

}
