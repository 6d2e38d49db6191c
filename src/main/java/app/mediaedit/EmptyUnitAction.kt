/*
 * A shared callback that does nothing when invoked.
 */
package app.mediaedit

object EmptyUnitAction : () -> Unit {
    override fun invoke() {

    }
}
