package app.mediaedit

/** A made picture or video as the editor records it (path, when, type, resource level, uploaded). */
data class MediaItem(
    val path: String,
    val time: Long,
    val type: Int,
    val level: Int,
    val upload: Boolean,
    val id: Long = 0L,
)
