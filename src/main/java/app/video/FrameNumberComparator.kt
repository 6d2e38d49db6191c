/*
 * Orders files by the number before the first dot, so 9.x precedes 10.x; a non-numeric prefix
 * throws.
 */
package app.video

import java.io.File

class FrameNumberComparator : Comparator<File> {
    override fun compare(o1: File, o2: File): Int {
        return compareValues(
            o1.name.split(".")[0].toLong(),
            o2.name.split(".")[0].toLong()
        )
    }
}
