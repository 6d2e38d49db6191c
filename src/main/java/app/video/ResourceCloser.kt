package app.video

class ResourceCloser(private val resource: FrameProvider) : (Throwable?) -> Unit {
    override fun invoke(cause: Throwable?) {
        // The callback is cleared before close so the resource no longer calls back into it.
        resource.setCallback(null)
        resource.close()
    }
}
