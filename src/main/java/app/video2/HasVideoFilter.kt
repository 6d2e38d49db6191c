/*
 * Passes a clip only when MediaMetadataRetriever reports the exact string "yes" for
 * METADATA_KEY_HAS_AUDIO on its file; a null result fails.
 */
package app.video2

import android.media.MediaMetadataRetriever
import app.media.input.StickerVideoInput
import java.io.File

// Keeps clips whose file reports an audio track.
object HasVideoFilter : (StickerVideoInput) -> Boolean {
    override fun invoke(it: StickerVideoInput): Boolean {
        return "yes" == File(it.videoPath).let {
            MediaMetadataRetriever().run {
                try {
                setDataSource(it.path)
                extractMetadata(
                    MediaMetadataRetriever.METADATA_KEY_HAS_AUDIO
                )
                } finally {
                    // Releases the retriever even when setDataSource throws; that exception still
                    // propagates to the caller.
                    release()
                }
            }
        }
    }
}
