/*
 * Shows the face images found for a key read from the arguments in a grid or, when none are found,
 * a message with two tappable phrases. onCreateView builds the view binding by hand, onViewCreated
 * then sets the grid's adapter, listener and spacing, and each onStart loads the list for the key
 * from the view model and observes it. Taps on the first phrase reach the host through callback's
 * onPhotoClick.
 */
package app.avatar.result

import android.graphics.Color
import android.os.Bundle
import android.text.SpannableStringBuilder
import android.text.Spanned
import android.text.method.LinkMovementMethod
import android.text.style.ForegroundColorSpan
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.TextView
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.fragment.app.viewModels
import androidx.lifecycle.LiveData
import androidx.lifecycle.Observer
import androidx.recyclerview.widget.RecyclerView
import androidx.viewbinding.ViewBindings
import app.base2.BaseFragment
import app.binding.main.FragmentMediaEditUserPicBinding as RenewRequestCoroutine
import app.image.ViewUtils
import app.mediaedit.FaceImage
import app.mediaedit.GridSpacingItemDecoration
import app.mediaedit.MediaFileRepository
import app.misc.PageListener
import app.ui.mediaedit.VideoAddUserDelegate
import com.xagz.camera.baibian.R

/**
 * 换脸结果中用户人脸文件列表
 *
 */
class UserPicResultFragment : BaseFragment() {
    /**
     * Set only in onCreateView, which runs before onViewCreated and onStart read it; reading it
     * earlier throws an uninitialized-property error.
     */
    private lateinit var binding: RenewRequestCoroutine

    /**
     * Set from outside; while it is null, a tap on the first no-face phrase only clears the
     * highlight.
     */
    var callback: ResultCallback? = null
    private val viewModelLazy by viewModels<MediaFileRepository>()
    private val adapterLazy: VideoAddUserDelegate by lazy { VideoAddUserDelegate() }

    /**
     * Key passed to the view model's loader; onCreate replaces it with the argument
     * param_fragment_index and keeps this default when that argument is absent.
     */
    var fragmentIndex: String = "fragment_content_picture"

    /**
     * Kept so the next onStart can detach the observers of the earlier load before starting a new
     * one.
     */
    private var liveSegments: LiveData<List<FaceImage>>? = null

    override fun onStart() {
        super.onStart()

        // A non-empty list shows the results; an empty one hides the list and shows the no-face
        // message with two tappable phrases.
        // Each start loads the list again; the previous load stops being observed.
        liveSegments?.removeObservers(this)
        liveSegments = viewModelLazy.liveSegmentImageListLoader(fragmentIndex)
        // With the fragment as owner, updates arrive only while the fragment is at least started.
        liveSegments!!.observe(this, Observer { segments ->

            if (segments.isNotEmpty()) {
                // 检测到人脸
                ViewUtils.show(binding.rvAvatarData)
                ViewUtils.hide(binding.clResultNoFace)
                adapterLazy.replaceItems(segments)
            } else {
                // 未检测到人脸，不显示列表，且修改文字样式
                ViewUtils.hide(binding.rvAvatarData)
                // The message string must contain both link phrases: indexOf returns -1 for a
                // missing phrase, and setSpan rejects a negative start.
                val spannableText = SpannableStringBuilder(
                    resources.getString(R.string.result_change_no_face)
                )

                val linkTextPhotoPic: String = resources.getString(R.string.result_change_photo_pic)
                val linkTextAblumPic: String = resources.getString(R.string.result_change_ablum_pic)

                val startIndex = spannableText.indexOf(linkTextPhotoPic)
                val endIndex = startIndex + linkTextPhotoPic.length
                spannableText.setSpan(
                    ClickableLinkSpan(this),
                    startIndex,
                    endIndex,
                    Spanned.SPAN_EXCLUSIVE_EXCLUSIVE,
                )

                val startIndex2 = spannableText.indexOf(linkTextAblumPic)
                val endIndex2 = startIndex2 + linkTextAblumPic.length
                spannableText.setSpan(
                    ClickSpan(this),
                    startIndex2,
                    endIndex2,
                    Spanned.SPAN_EXCLUSIVE_EXCLUSIVE,
                )

                // Each phrase gets its own color span object, since setting one span object twice
                // would keep only its latest range.
                val myForegroundColorSpan = ForegroundColorSpan(Color.parseColor("#35393B"))
                spannableText.setSpan(
                    myForegroundColorSpan,
                    startIndex,
                    endIndex,
                    Spanned.SPAN_EXCLUSIVE_EXCLUSIVE,
                )
                val myForegroundColorSpan2 = ForegroundColorSpan(Color.parseColor("#35393B"))
                spannableText.setSpan(
                    myForegroundColorSpan2,
                    startIndex2,
                    endIndex2,
                    Spanned.SPAN_EXCLUSIVE_EXCLUSIVE,
                )

                // Without LinkMovementMethod the TextView does not pass taps to the clickable
                // spans.
                binding.tvResultNoFace.movementMethod = LinkMovementMethod.getInstance()
                binding.tvResultNoFace.text = spannableText
                ViewUtils.show(binding.clResultNoFace)
            }
        })
    }

    /**
     * Runs from each onViewCreated, so every new RecyclerView gets one spacing decoration of 8 on
     * the left and right plus the shared adapter, whose listener is reset to a new PageListener.
     */
    override fun onFirstVisible() {
        adapterLazy.listener = (PageListener(this))
        binding.rvAvatarData.addItemDecoration(GridSpacingItemDecoration(
            hashMapOf(
                "left_space" to 8,
                "right_space" to 8)))
        binding.rvAvatarData.adapter = adapterLazy
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)

        arguments?.let {
            fragmentIndex = it.getString("param_fragment_index", "fragment_content_picture")
        }
    }

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?,
    ): View {
        // Inflated without attaching, because onCreateView must return the view for the fragment
        // to attach.
        val view = inflater.inflate(R.layout.fragment_media_edit_user_pic, container, false)
        // 记录当前查找的子视图 id，缺失时用于报错
        var missingId = R.id.cl_result_no_face
        // Required children are looked up in a fixed order, each step moving missingId to the next
        // id so the error names the first one absent; iv_result_no_face is only checked and is not
        // kept in the binding.
        val clResultNoFace = ViewBindings.findChildViewById<ConstraintLayout>(view, R.id.cl_result_no_face)
        if (clResultNoFace != null) {
            missingId = R.id.iv_result_no_face
            if (ViewBindings.findChildViewById<ImageView>(view, R.id.iv_result_no_face) != null) {
                missingId = R.id.rv_avatar_data
                val rvAvatarData = ViewBindings.findChildViewById<RecyclerView>(view, R.id.rv_avatar_data)
                if (rvAvatarData != null) {
                    missingId = R.id.tv_result_no_face
                    val tvResultNoFace = ViewBindings.findChildViewById<TextView>(view, R.id.tv_result_no_face)
                    if (tvResultNoFace != null) {
                        // The root must be a ConstraintLayout, or this cast throws.
                        binding = RenewRequestCoroutine(
                            view as ConstraintLayout,
                            clResultNoFace,
                            rvAvatarData,
                            tvResultNoFace,
                        )

                        return view
                    }
                }
            }
        }
        // Reached only when a lookup returned null; the message gives the full resource name of
        // the missing id.
        val resourceName = view.resources.getResourceName(missingId)
        throw NullPointerException("Missing required view with ID: $resourceName")
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        onFirstVisible()
    }

    interface ResultCallback {
        fun onItemPicked(image: FaceImage)
        fun onIndexChanged(index: String)
        fun onPhotoClick()
    }

    companion object {
        const val INDEX_UNSET = 0
    }
}
