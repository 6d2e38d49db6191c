/*
 * No-op function object, used as the tip dialog's show listener.
 */
package app.camera.personedit

object ShowCallback : () -> Unit {
    override fun invoke() {

    }
}
