/*
 * Plays one looping video from a URL passed in arguments and ties ExoPlayer playback to the
 * fragment lifecycle. The create factory stores the URL. onViewCreated prepares the player without
 * autoplay, and a listener starts playback once the player is ready, but only if the view is
 * resumed. onPause pauses playback, onResume plays it again, and onDestroyView stops and releases
 * the player.
 */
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
import com.google.android.exoplayer2.MediaItem
import com.google.android.exoplayer2.Player

class VideoFragment : BaseFragment() {
    private lateinit var binding: FragmentVideoBinding

    override fun onLazyInit() {
        // Throws if the arguments have no url, so build this fragment through create.
        val url = requireArguments().getString("url")!!
        val player = binding.videoView.exoPlayer
        player.setMediaItem(MediaItem.Builder().setUri(Uri.parse(url)).build())
        player.setRepeatMode(Player.REPEAT_MODE_ALL)
        player.prepare()
        // Set to false so preparing does not autoplay while the page is off screen. Playback
        // starts from the listener or from onResume.
        player.playWhenReady = false
        player.addListener(object : Player.Listener {
            override fun onPlaybackStateChanged(playbackState: Int) {
                // State 3 is ExoPlayer's STATE_READY. The RESUMED check keeps a page that was
                // prepared off screen from playing.
                if (playbackState == 3) {
                    val pageManager = viewLifecycleOwner
                    if (pageManager.lifecycle.currentState.isAtLeast(Lifecycle.State.RESUMED)) {
                        player.play() // 界面现在可见，继续播放视频
                    }
                }
            }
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
        val player = binding.videoView.exoPlayer
        player.stop()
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
        if (!player.isPlaying) {
            player.play()
        }
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        onLazyInit()
    }

    companion object Factory {
        fun create(url: String) = VideoFragment().apply {
            arguments = bundleOf("url" to url)
        }
    }
}
