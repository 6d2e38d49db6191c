package picker

import com.luck.picture.lib.entity.LocalMedia
import com.luck.picture.lib.listener.OnResultCallbackListener

typealias OptionsResultCallback<T> = PickerResultCallback<T>

/**
 * Hands the picked files' paths (the compressed copy when there is one) to onResult; a cancel
 * calls nothing.
 */
class PickerResultCallback<T>(private val tag: Any?, private val onResult: (T) -> Unit) :
    OnResultCallbackListener<LocalMedia> {

    @Suppress("UNCHECKED_CAST")
    override fun onResult(result: List<LocalMedia>) {
        onResult(result.map { if (it.isCompressed) it.compressPath else it.realPath ?: it.path } as T)
    }

    override fun onCancel() {}
}
