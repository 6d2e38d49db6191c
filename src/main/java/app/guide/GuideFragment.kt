/*
 * Shows one guide video page in a PlayerView backed by a shared player taken from
 * PlayerPool.players at guideIndex. onCreateView builds the binding. onViewCreated attaches the
 * player, registers a state listener and seeks to position 1. onVisible starts playback, onPause
 * pauses it, and onDestroy stops and releases the pooled player for this index. The listener acts
 * only while the fragment is at least RESUMED, so state changes that arrive while the fragment is
 * paused or stopped do not restart the video.
 */
package app.guide

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.lifecycle.Lifecycle
import androidx.lifecycle.lifecycleScope
import app.base2.LazyLoadFragment
import app.binding.main.PlayerBinding
import com.google.android.exoplayer2.ui.AspectRatioFrameLayout
import com.google.android.exoplayer2.ui.PlayerView
import com.xagz.camera.baibian.R
import kotlinx.coroutines.delay
import kotlinx.coroutines.launch
import com.google.android.exoplayer2.ExoPlayer
import com.google.android.exoplayer2.Player

class GuideFragment : LazyLoadFragment() {
    private lateinit var binding : PlayerBinding
    private val playerPool = PlayerPool
    /**
     * Resolved once, on first access. The fallback to defaultIndex applies only when there is no
     * arguments bundle at all, because Bundle.getInt already returns 0 for a missing key.
     */
    val guideIndex by lazy {
        arguments?.getInt("guideIndex")
            ?: defaultIndex
    }

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View? {
        val view = inflater.inflate(
            R.layout.fragment_guide,
            container,
            false
        )
        // Throws ClassCastException if the layout's root view is not a ConstraintLayout.
        view as ConstraintLayout
        val id = R.id.exo_play_view
        // Fails early with an exception naming the resource when the layout lacks exo_play_view,
        // so binding never holds a null player view.
        val findViewById = view.findViewById<PlayerView>(id) ?: throw NullPointerException("Missing required view with ID: ".plus(view.resources.getResourceName(id)))
        binding = PlayerBinding(view, findViewById)
        return binding.rootLayout
    }

    /**
     * Stops and releases the player for this page before the fragment's own teardown; every
     * fragment created with the same guideIndex shares that player.
     */
    override fun onDestroy() {
        (playerPool.players[guideIndex] as ExoPlayer).stop()
        (playerPool.players[guideIndex] as ExoPlayer).release()
        super.onDestroy()
    }

    override fun onPause() {
        super.onPause()
        (playerPool.players[guideIndex] as ExoPlayer).pause()
    }


    /**
     * Resumes the pooled player for this page and pairs with onPause, so only a visible page keeps
     * playing.
     */
    override fun onVisible() {
        (playerPool.players[guideIndex] as ExoPlayer).play()
    }

    override fun onViewCreated(
        view: View,
        savedInstanceState: Bundle?
    ) {
        super.onViewCreated(view, savedInstanceState)
        // Zoom mode fills the whole view while keeping the aspect ratio, cropping whatever
        // overflows.
        binding.playerView.resizeMode = AspectRatioFrameLayout.RESIZE_MODE_ZOOM
        with(binding.playerView) {
            // Only onPlaybackStateChanged reacts to events; every other listener callback is left empty.
            this.player = playerPool.players[guideIndex].apply {
                (this as ExoPlayer).addListener(object :
                    Player.Listener {
                    override fun onPlaybackStateChanged(value: Int) {
                        // Launched in the fragment's lifecycleScope, so a pending one-second delay
                        // is cancelled when the fragment is destroyed.
                        lifecycleScope.launch {
                            // The RESUMED check runs once, before any delay; events that arrive
                            // while the fragment is not resumed are dropped.
                            if (lifecycle.currentState.isAtLeast(Lifecycle.State.RESUMED)) {
                                // 3: ready, 4: ended
                                if (value == 3) {
                                    (this@apply as ExoPlayer).play()
                                } else if (value == 4) {
                                    // On end, the player gets seekTo(1) and play() after a 1000 ms pause.
                                    delay(1000L)
                                    (playerPool.players[guideIndex] as ExoPlayer).seekTo(1)
                                    (this@apply as ExoPlayer).play()
                                }
                            }
                        }
                    }
                })
            } as Player

            // Color 0 is fully transparent ARGB, so no opaque shutter covers the view before the
            // first frame is drawn.
            setShutterBackgroundColor(0)
        }
        (playerPool.players[guideIndex] as ExoPlayer).seekTo(1)
    }

    companion object {
        /**
         * Used only when the fragment was created without an arguments bundle.
         */
        const val defaultIndex = 0

    }

}
