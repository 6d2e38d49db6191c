/*
 * Maps a File to a SegmentVideo built from the stored folder and the file's name.
 */
package app.mediaedit

import java.io.File

class FileToMediaMapper(
    private val folderPath: File
) : (File) -> SegmentVideo {
    override fun invoke(file: File): SegmentVideo {
        return SegmentVideo(folderPath, file.name)
    }

}
