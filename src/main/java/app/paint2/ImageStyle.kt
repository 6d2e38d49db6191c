/*
 * One selectable paint style: an icon resource, a label and a selected flag.
 */
package app.paint2

data class ImageStyle(
    val icon: Int,
    val desc: String,
    var isSelect: Boolean
) {
    fun select(): ImageStyle {
        return copy(isSelect = true)
    }
}
