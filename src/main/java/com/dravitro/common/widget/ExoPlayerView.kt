package com.dravitro.common.widget

import android.content.Context
import android.util.AttributeSet
import app.ui.widgets.NetworkHolder
import com.google.android.exoplayer2.ui.PlayerView
import j9.b_2
import j9.c_2
import t7.n_2
import t7.q_2
import t7.s_2
import t7.w1_2
import u8.l_2
import z7.a_2
import a8.f_2

class ExoPlayerView @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null,
) : PlayerView(context, attrs) {

    /**
     * Built on first read of exoPlayer, normally from onFinishInflate, so each view creates its
     * player at most once.
     */
    private val exoPlayerLazy = lazy {
        val upstreamFactory = a_2.a_3(NetworkHolder.client)
        val cacheDataSourceFactory = b_2.b_3()
        cacheDataSourceFactory.a = NetworkHolder.exoCache.value
        // Reads through the shared cache and writes fetched data back into it
        val cacheDataSourceFactory2 = c_2.b_2()
        cacheDataSourceFactory2.a = NetworkHolder.exoCache.value
        cacheDataSourceFactory2.c = cacheDataSourceFactory
        cacheDataSourceFactory2.d = false
        cacheDataSourceFactory2.e = upstreamFactory
        val defaultDataSourceFactory = i9.q_2.a_2(context, cacheDataSourceFactory2)
        // Factory for the media sources to be played.
        val videoSource = l_2(defaultDataSourceFactory, f_2())
        val builder = q_2.b_2(context, { n_2(context) }, s_2(videoSource))
        k9.a_2.d(!builder.s)
        builder.s = true
        w1_2(builder)
    }

    val exoPlayer: q_2 by exoPlayerLazy

    override fun onFinishInflate() {
        super.onFinishInflate()
        player = exoPlayer
        // Colour 0 is fully transparent, so no opaque shutter covers the view before the first
        // frame.
        setShutterBackgroundColor(0)
    }

}
