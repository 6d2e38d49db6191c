package app.mediaedit

/**
 * A shared no-op callback for places that require a () -> Unit.
 */
object UnitCallback : () -> Unit {
    override fun invoke() = Unit
}
