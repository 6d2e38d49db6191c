package app.image

import app.util2.commonContext
import com.bumptech.glide.Glide
import kotlinx.coroutines.withContext
import me.DispatcherHolder
import request.DrawableTransition

/**
 * Blocks on Glide's future on the IO dispatcher. Any load failure is logged and gives null instead
 * of throwing.
 */
suspend fun loadBitmap(model: Any?) = withContext(DispatcherHolder.IO) {
    try {
        Glide.with(commonContext)
            .asBitmap()
            .load(model)
            .apply(DrawableTransition())
            .submit()
            .get()
    } catch (e: Exception) {
        e.printStackTrace()
        null
    }
}

/**
 * Like loadBitmap, gives null on any failure.
 */
suspend fun loadDrawable(url: String?) = withContext(DispatcherHolder.IO) {
    try {
        Glide.with(commonContext)
            .asDrawable()
            .load(url)
            .apply(DrawableTransition())
            .submit()
            .get()
    } catch (e: Exception) {
        e.printStackTrace()
        null
    }
}
