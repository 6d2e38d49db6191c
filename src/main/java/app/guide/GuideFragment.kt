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
import g9.j_2
import kotlinx.coroutines.delay
import kotlinx.coroutines.launch
import l9.s_2
import m8.a_2
import t7.a1_2
import t7.d2_2
import t7.m1_2
import t7.n1_2
import t7.p_2
import t7.q_2
import t7.y0_2
import u8.r0_2

/**
 * Shows one video from the shared PlayerPool, picked by guideIndex.
 */
class GuideFragment : LazyLoadFragment() {
    private lateinit var binding : PlayerBinding
    private val playerPool = PlayerPool
    /**
     * getInt already returns 0 for a missing key, so defaultIndex applies only when arguments is
     * null.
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
        view as ConstraintLayout
        val id = R.id.exo_play_view
        // Fails fast with the resource name when the layout lacks exo_play_view.
        val findViewById = view.findViewById<PlayerView>(id) ?: throw NullPointerException("Missing required view with ID: ".plus(view.resources.getResourceName(id)))
        binding = PlayerBinding(view, findViewById)
        return binding.rootLayout
    }

    /**
     * The pooled player for this index is released before super.onDestroy.
     */
    override fun onDestroy() {
        (playerPool.players[guideIndex] as q_2).I()
        (playerPool.players[guideIndex] as q_2).release()
        super.onDestroy()
    }

    override fun onPause() {
        super.onPause()
        (playerPool.players[guideIndex] as q_2).pause()
    }


    /**
     * Playback starts only when the lazy-load page becomes visible, not on creation.
     */
    override fun onVisible() {
        (playerPool.players[guideIndex] as q_2).f()
    }

    override fun onViewCreated(
        view: View,
        savedInstanceState: Bundle?
    ) {
        super.onViewCreated(view, savedInstanceState)
        // Zoom fills the view and crops the video instead of letterboxing.
        binding.playerView.resizeMode = AspectRatioFrameLayout.RESIZE_MODE_ZOOM
        with(binding.playerView) {
            // Only z reacts to events; every other listener callback is left empty.
            this.player = playerPool.players[guideIndex].apply {
                (this as q_2).t(object :
                    n1_2.d_2 {
                    override fun y(actionRequest: y0_2?, value: Int) {}
                    override fun a(info: s_2?) {}
                    override fun A(groups: r0_2?, selections: j_2?) {}
                    override fun Y(actionTarget: a1_2?) {}
                    override fun c() {}
                    override fun e(value: Boolean) {}
                    override fun J(actionMt: n1_2.a_2?) {}
                    override fun k0(value: Boolean) {}
                    override fun d() {}
                    override fun T() {}
                    override fun c0() {}
                    override fun m(params: m1_2?) {}
                    override fun e0(value: Int, value2: Int) {}
                    override fun K(repeatMode: Int) {}
                    override fun g(playbackParameters: a_2?) {}
                    override fun w(event: Int, flags: Boolean) {}
                    override fun x(value: Float) {}
                    override fun D(videoSize: n1_2.c_2?) {}
                    override fun f0(transforms: p_2?) {}
                    override fun i0(tracks: d2_2?) {}
                    override fun L() {}
                    override fun h() {}
                    override fun f(metadata: MutableList<*>?) {}
                    override fun s(value: Boolean) {}
                    override fun b() {}
                    override fun l(value: Int) {}
                    override fun P(value: Int) {}
                    override fun E(event: Boolean) {}
                    override fun V(value: Int, flags: Boolean) {}
                    override fun M(value: Int, previous: n1_2.e_2?, current: n1_2.e_2?) {}
                    override fun z(value: Int) {
                        // The launch is tied to lifecycleScope, so the 1000 ms delay is cancelled
                        // when the fragment is destroyed. Pages that are not resumed ignore these
                        // events.
                        lifecycleScope.launch {
                            if (lifecycle.currentState.isAtLeast(Lifecycle.State.RESUMED)) {
                                // 3: ready, 4: ended
                                if (value == 3) {
                                    (this@apply as q_2).f()
                                } else if (value == 4) {
                                    // On end, the player gets s(1) and f() after a 1000 ms pause.
                                    delay(1000L)
                                    (playerPool.players[guideIndex] as q_2).s(1)
                                    (this@apply as q_2).f()
                                }
                            }
                        }
                    }
                })
            } as n1_2

            // A shutter color of 0 is fully transparent.
            setShutterBackgroundColor(0)
        }
        (playerPool.players[guideIndex] as q_2).s(1)
    }

    companion object {
        const val defaultIndex = 0

    }

}
