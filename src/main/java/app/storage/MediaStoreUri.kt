/*
 * The two public functions share insert and differ only in the collection, images or video. Each
 * call creates a new row holding the display name and MIME type and returns its content Uri for
 * the caller to write into.
 */
package app.storage

import android.content.ContentValues
import android.content.Context
import android.net.Uri
import android.provider.MediaStore

/** New gallery entries to copy a saved file into; an empty name becomes the current time. */
object MediaStoreUri {
    @JvmStatic
    fun insertImageUri(context: Context, name: String, mimeType: String): Uri =
        insert(context, MediaStore.Images.Media.EXTERNAL_CONTENT_URI, name, mimeType)

    @JvmStatic
    fun createUri(context: Context, name: String, mimeType: String): Uri =
        insert(context, MediaStore.Video.Media.EXTERNAL_CONTENT_URI, name, mimeType)

    private fun insert(context: Context, collection: Uri, name: String, mimeType: String): Uri {
        val values = ContentValues()
        // The empty-name fallback is the millisecond clock written as decimal digits.
        values.put(MediaStore.MediaColumns.DISPLAY_NAME, name.ifEmpty { System.currentTimeMillis().toString() })
        values.put(MediaStore.MediaColumns.MIME_TYPE, mimeType)
        // The resolver returns null when the row is refused, and !! turns that into a
        // NullPointerException instead of a null Uri.
        return context.contentResolver.insert(collection, values)!!
    }
}
