package app.media.input

/** The kind of one export input, written to the segment info as "type". */
enum class MediaType { BITMAP, CONFIG, STICKER_VIDEO, VIDEO }
