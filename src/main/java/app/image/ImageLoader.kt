/*
 * Loads a bitmap or drawable with Glide on the IO dispatcher. It blocks that thread on the request
 * future and returns null if loading throws.
 */
package app.image

import app.util2.AppUtilsKt.Companion.commonContext
import com.bumptech.glide.Glide
import kotlinx.coroutines.withContext
import com.bumptech.glide.request.RequestOptions
import me.DispatcherHolder

object ImageLoader {

@JvmStatic
suspend fun loadBitmap(model: Any?) = withContext(DispatcherHolder.IO) {
    try {
        Glide.with(commonContext)
            .asBitmap()
            .load(model)
            .apply(RequestOptions())
            .submit()
            .get()
    } catch (e: Exception) {
        e.printStackTrace()
        null
    }
}

@JvmStatic
suspend fun loadDrawable(url: String?) = withContext(DispatcherHolder.IO) {
    try {
        Glide.with(commonContext)
            .asDrawable()
            .load(url)
            .apply(RequestOptions())
            .submit()
            .get()
    } catch (e: Exception) {
        e.printStackTrace()
        null
    }
}
}
