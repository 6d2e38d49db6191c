/*
 * Maps a file to its path and last-modified time, which is 0 for a missing file.
 */
package app.mediaedit

import java.io.File

object FileToPairFunction : (File) -> Pair<String, Long> {

    override fun invoke(file: File): Pair<String, Long> {
        return Pair(file.path, file.lastModified())
    }

}
