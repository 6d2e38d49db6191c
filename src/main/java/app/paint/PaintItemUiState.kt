/*
 * One paint entry; width and height set the grid image's aspect ratio.
 */
package app.paint

data class PaintItemUiState(
    val id: Long,
    val icon: String,
    val title: String,
    val description: String,
    var width: Int,
    var height: Int,
)
