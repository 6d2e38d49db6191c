package app.base2

import android.net.Uri
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.core.os.bundleOf
import androidx.lifecycle.Lifecycle
import com.dravitro.common.widget.ExoPlayerView
import com.xagz.camera.baibian.databinding.FragmentVideoBinding
import l9.s_2
import t7.a1_2
import t7.d2_2
import t7.m1_2
import t7.n1_2
import t7.p_2
import t7.y0_2
import u8.r0_2

/**
 * Plays the video at the "url" argument. Build it through create so that argument is present.
 */
class VideoFragment : BaseFragment() {
    private lateinit var binding: FragmentVideoBinding

    override fun onLazyInit() {
        // This throws if the fragment was made without create(url) or the "url" key is missing.
        val url = requireArguments().getString("url")!!
        val player = binding.videoView.exoPlayer
        val builder = y0_2.a_2()
        builder.b = Uri.parse(url)
        player.T(builder.a())
        player.G(2)
        player.b()
        player.v(false)
        player.t(object : n1_2.d_2 {
            override fun z(playbackState: Int) {
                // The call below is made only while the view lifecycle is at least RESUMED. A
                // state-3 callback that arrives after onPause therefore does not act on a hidden
                // screen.
                if (playbackState == 3) {
                    val pageManager = viewLifecycleOwner
                    if (pageManager.lifecycle.currentState.isAtLeast(Lifecycle.State.RESUMED)) {
                        player.f() // 界面现在可见，继续播放视频
                    }
                }
            }
            // These are left empty; only the state callback above is acted on.
            override fun A(first: r0_2?, second: g9.j_2?) {}
            override fun D(events: n1_2.c_2?) {}
            override fun E(value: Boolean) {}
            override fun J(commands: n1_2.a_2?) {}
            override fun K(value: Int) {}
            override fun L() {}
            override fun M(value: Int, first: n1_2.e_2?, second: n1_2.e_2?) {}
            override fun P(value: Int) {}
            override fun T() {}
            override fun V(value: Int, flag: Boolean) {}
            override fun Y(value: a1_2?) {}
            override fun a(value: s_2?) {}
            override fun b() {}
            override fun c() {}
            override fun c0() {}
            override fun d() {}
            override fun e(value: Boolean) {}
            override fun e0(first: Int, second: Int) {}
            override fun f(list: MutableList<Any?>?) {}
            override fun f0(value: p_2?) {}
            override fun g(value: m8.a_2?) {}
            override fun h() {}
            override fun i0(value: d2_2?) {}
            override fun k0(value: Boolean) {}
            override fun l(value: Int) {}
            override fun m(value: m1_2?) {}
            override fun s(value: Boolean) {}
            override fun w(value: Int, flag: Boolean) {}
            override fun x(value: Float) {}
            override fun y(item: y0_2?, value: Int) {}
        })
    }

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View? {
        binding = FragmentVideoBinding.inflate(inflater, container, false)
        return binding.root
    }

    override fun onDestroyView() {
        // This runs before super.onDestroyView, so the player is reached through the binding of
        // the view being torn down.
        val player = binding.videoView.exoPlayer
        player.I()
        player.release()
        super.onDestroyView()
    }

    override fun onPause() {
        super.onPause()
        val player = binding.videoView.exoPlayer
        player.pause()
    }

    override fun onResume() {
        super.onResume()
        val player = binding.videoView.exoPlayer
        // The isPlaying check avoids repeating the call when playback is already running.
        if (!player.isPlaying) {
            player.f()
        }
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        // This runs on every view creation, because the binding and its player are inflated again
        // each time.
        onLazyInit()
    }

    companion object Factory {
        /**
         * Stores the url under "url", the key onLazyInit reads.
         */
        fun create(url: String) = VideoFragment().apply {
            arguments = bundleOf("url" to url)
        }
    }
}
