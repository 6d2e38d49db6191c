package app.detect

import kotlinx.coroutines.CoroutineScope

internal class SingleFaceDetectLoader(
    private val owner: SegResultFragment,
    private val path: String
) : suspend (CoroutineScope) -> Unit {
    /**
     * The field is assigned before observeForever is applied, so owner holds the same instance errorObserver
     * watches.
     */
    override suspend operator fun invoke(scope: CoroutineScope) {
        owner.singleFaceDetectLiveData = owner.viewModel.compressAndAdapterImage(path)
        owner.singleFaceDetectLiveData!!.observeForever(owner.errorObserver)
    }
}
