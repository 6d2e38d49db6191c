package app.guide

import com.google.android.exoplayer2.ExoPlayer
import com.google.android.exoplayer2.MediaItem
import com.google.android.exoplayer2.upstream.RawResourceDataSource
import app.util2.AppUtilsKt.Companion.getAppContext
import guide.GuidePages

/** One player per guide page, prepared with that page's video; GuideFragment plays and releases them. */
object PlayerPool {
    val players: List<ExoPlayer> by lazy {
        GuidePages.pages.map {
            ExoPlayer.Builder(getAppContext()).build().apply {
                setMediaItem(MediaItem.fromUri(RawResourceDataSource.buildRawResourceUri(it.resource)))
                prepare()
            }
        }
    }
}
