/*
 * One face image: original and cropped URLs, selection state, edit time and source type.
 */
package app.mediaedit

data class FaceImage(
    val id: String,
    val imageUrl: String,
    var cropUrl: String,
    var select: Boolean = false,
    var modifyTime: Long,
    var sourceType: Int // 来源类型
)
