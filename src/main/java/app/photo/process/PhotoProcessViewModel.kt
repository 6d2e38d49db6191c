/*
 * Holds the photo screen's state as LiveData (source and processed bitmaps, message, loading,
 * finished). It turns an input picture and a chosen ParseContext into a processed result.
 * loadProcessedImage checks an LRU cache first. On a miss it runs the processor that processType
 * picks and stores the result under the same key.
 */
package app.photo.process

import android.graphics.Bitmap
import android.text.TextUtils
import android.util.LruCache
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModel
import app.photo.ParseContext
import app.photo.tools.PhotoToolProvider
import app.selectpic.request.DefaultPhotoProcessor
import app.selectpic.request.FilterPhotoProcessor
import app.selectpic.request.TypedPhotoProcessor
import app.util.CommonUtils

class PhotoProcessViewModel(val processType: Int) : ViewModel() {

    /**
     * Keeps at most 100 results; the least recently used one is dropped and would be processed
     * again.
     */
    private val cache = LruCache<String, String>(100)

    private val _bitmap = MutableLiveData<Bitmap?>(null)
    val bitmap: MutableLiveData<Bitmap?> = _bitmap

    private val _processedBitmap = MutableLiveData<Bitmap?>(null)
    val processedBitmap: MutableLiveData<Bitmap?> = _processedBitmap

    private val _message = MutableLiveData<String?>(null)
    val message: MutableLiveData<String?> = _message

    private val _loading = MutableLiveData(false)
    val loading: MutableLiveData<Boolean> = _loading

    private val _finished = MutableLiveData(false)
    val finished: MutableLiveData<Boolean> = _finished

    // Writable handles the screen and its handlers use (the image path is published through message).
    val mutableImagePath get() = _message
    val mutableBitmap get() = _bitmap
    val mutableProcessedBitmap get() = _processedBitmap
    val mutableLoading get() = _loading
    val mutableFinished get() = _finished

    // Results are cached per input and item, so each variant is processed only once
    suspend fun loadProcessedImage(item: ParseContext, input: String): String? {
        val cachedPath = input + item.keyPart + item.keySuffix
        var result: String? = cache[cachedPath]

        // An empty cached string counts as a miss.
        if (!TextUtils.isEmpty(result)) return result

        // Mapping by type: 1 uses the default processor, 3 or 4 the tool provider, 5 or 6 a typed
        // processor given that type, and 7 the filter. Anything else, such as 2, goes to
        // CommonUtils.
        result = when (processType) {
            1    -> DefaultPhotoProcessor().process(item, input)
            3, 4 -> PhotoToolProvider.process(item, input)
            5, 6 -> TypedPhotoProcessor(processType).process(item, input)
            7    -> FilterPhotoProcessor().process(item, input)
            else -> CommonUtils().process(item, input)
        }

        cache.put(cachedPath, result)
        return result
    }
}
