package com.dravitro.common.widget

import android.content.Context
import android.util.AttributeSet
import app.ui.widgets.NetworkHolder
import com.google.android.exoplayer2.ui.PlayerView
import com.google.android.exoplayer2.DefaultRenderersFactory
import com.google.android.exoplayer2.ExoPlayer
import com.google.android.exoplayer2.extractor.DefaultExtractorsFactory
import com.google.android.exoplayer2.source.ProgressiveMediaSource
import com.google.android.exoplayer2.upstream.DefaultDataSource
import com.google.android.exoplayer2.upstream.DefaultHttpDataSource
import com.google.android.exoplayer2.upstream.cache.CacheDataSink
import com.google.android.exoplayer2.upstream.cache.CacheDataSource

class ExoPlayerView @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null,
) : PlayerView(context, attrs) {

    /**
     * Built on first read of exoPlayer, normally from onFinishInflate, so each view creates its
     * player at most once.
     */
    private val exoPlayerLazy = lazy {
        // The OkHttp source over NetworkHolder.client needs ExoPlayer's extension-okhttp, which the
        // build does not have yet; the platform HTTP source stands in.
        val upstreamFactory = DefaultHttpDataSource.Factory()
        val cacheDataSourceFactory = CacheDataSink.Factory().setCache(NetworkHolder.exoCache.value)
        // Reads through the shared cache and writes fetched data back into it
        val cacheDataSourceFactory2 = CacheDataSource.Factory()
            .setCache(NetworkHolder.exoCache.value)
            .setCacheWriteDataSinkFactory(cacheDataSourceFactory)
            .setUpstreamDataSourceFactory(upstreamFactory)
        val defaultDataSourceFactory = DefaultDataSource.Factory(context, cacheDataSourceFactory2)
        // Factory for the media sources to be played.
        val videoSource = ProgressiveMediaSource.Factory(defaultDataSourceFactory, DefaultExtractorsFactory())
        ExoPlayer.Builder(context, DefaultRenderersFactory(context), videoSource).build()
    }

    val exoPlayer: ExoPlayer by exoPlayerLazy

    override fun onFinishInflate() {
        super.onFinishInflate()
        player = exoPlayer
        // Colour 0 is fully transparent, so no opaque shutter covers the view before the first
        // frame.
        setShutterBackgroundColor(0)
    }

}
