/*
 * No-op function object: invoking it does nothing and returns Unit.
 */
package app.camera.personedit

object EmptyCallbackOne : () -> Unit {
    override fun invoke() {

    }
}
