/*
 * A shared zero-argument callback that does nothing when invoked.
 */
package app.mediaedit

internal object NoOpAction : () -> Unit {
    override fun invoke() {}
}
