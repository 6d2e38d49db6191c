/*
 * Keeps only regular files, so directories drop out of the frame walk.
 */
package app.video

import java.io.File

object IsFileFilter : (File) -> Boolean {
    override fun invoke(it: File): Boolean {
        return it.isFile
    }
}
