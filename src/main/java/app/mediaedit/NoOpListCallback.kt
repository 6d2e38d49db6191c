/*
 * A list callback that receives tag beans and ignores them.
 */
package app.mediaedit

object NoOpListCallback : (List<ImageTagBean>) -> Unit {
    override fun invoke(imageTagBeanList: List<ImageTagBean>) {
    }
}
