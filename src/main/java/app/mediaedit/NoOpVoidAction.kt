/*
 * An action that takes no arguments and does nothing.
 */
package app.mediaedit

object NoOpVoidAction : () -> Unit {
    override fun invoke() {
    }
}
