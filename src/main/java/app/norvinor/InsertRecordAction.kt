package app.norvinor

import kotlinx.coroutines.CoroutineScope

class InsertRecordAction(private val repository: PaintRepository,
    private val imageId: Long,
    private val callback: String) {

    /**
     * Writes callback as the title of imageId and emits nothing.
     */
    suspend operator fun CoroutineScope.invoke() {
        repository.paintStore.updateTitle(imageId, callback)
    }
}
