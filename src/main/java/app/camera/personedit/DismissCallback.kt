/*
 * No-op function object, used as the tip dialog's dismiss listener.
 */
package app.camera.personedit

object DismissCallback : () -> Unit {
    override fun invoke() {

    }
}
