package app.storage2

// Forwards a progress value to an optional callback.
class FloatCallbackLambda(val callback: ((Float) -> Unit)?) :
    Function1<Float, Unit> {
    override fun invoke(progress: Float) {
        // A null callback makes this a no-op.
        callback?.invoke(progress)
    }
}
