package app.detect

import kotlinx.coroutines.CoroutineScope

internal class SingleSegmentLoader(
    private val owner: SegResultFragment,
    private val path: String,
    private val originPath: String
) : suspend (CoroutineScope) -> Unit {
    /**
     * The matting result is stored on owner before observeForever is applied, so both refer to one instance.
     */
    override suspend operator fun invoke(scope: CoroutineScope) {
        // No copied file: report a generic error
        owner.copyToCache(path)?.let { file ->
            owner.viewModel.faceMatting(file, owner.isSaveEnabled, originPath)
                .also { owner.segSingleLiveData = it }
                .observeForever(owner.errorObserver)
        } ?: owner.showError(Exception())
    }
}
