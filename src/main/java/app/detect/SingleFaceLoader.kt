package app.detect

import kotlinx.coroutines.CoroutineScope

internal class SingleFaceLoader(
    private val owner: SegResultFragment,
    private val originPath: String,
) : suspend (CoroutineScope) -> Unit {
    /**
     * Runs as a launch block; the result is stored on owner, not returned, so the scope argument
     * is not used.
     */
    override suspend operator fun invoke(scope: CoroutineScope) {
        // The field is set before observeForever is applied, so owner keeps the same instance that
        // errorObserver is attached to.
        owner.singleFaceLiveData = owner.viewModel.cutFace(originPath, owner.isSaveEnabled)
        owner.singleFaceLiveData!!.observeForever(owner.errorObserver)
    }
}
