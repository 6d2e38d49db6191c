/*
 * Builds and fills the list items that preview local media picked as custom backgrounds.
 * createViewBinding inflates the item layout and finds its child views by ID, throwing if any is
 * missing. bindItem loads the media path into the image view through Glide with a cross-fade, and
 * shows a duration label only when the mime type is a video.
 */
package app.ui.mediaedit

import android.text.format.DateUtils
import android.view.LayoutInflater
import android.view.ViewGroup
import android.widget.FrameLayout
import android.widget.ImageView
import android.widget.TextView
import app.base2.BindingAdapter
import app.binding.main.AddBackgroundItemBinding
import com.bumptech.glide.load.resource.drawable.DrawableTransitionOptions
import com.bumptech.glide.request.RequestOptions
import com.luck.picture.lib.entity.LocalMedia
import app.util.MediaUtils
import androidx.viewbinding.ViewBinding
import app.util2.AppUtilsKt.Companion.findDescendantById
import app.util2.AppUtilsKt.Companion.getAppContext
import app.image.hide
import app.image.show
import com.bumptech.glide.Glide
import com.xagz.camera.baibian.R
import java.lang.NullPointerException

/**美化添加自定义背景列表适配器*/
class AddBackgroundAdapter : BindingAdapter<ViewBinding, LocalMedia>() {

    override fun createViewBinding(layoutInflater: LayoutInflater, parent: ViewGroup): ViewBinding {
        val view = layoutInflater.inflate(R.layout.item_add_bg, parent, false)
        // Each required child is searched for under the inflated root. A missing ID throws a
        // NullPointerException naming the resource, so the layout and this code must stay in step.
        val ivImageBg =
            findDescendantById(R.id.iv_image_bg, view) as ImageView?
                ?: throw NullPointerException("Missing required view with ID: " + view.resources.getResourceName(R.id.iv_image_bg))
        val tvAddCustomBg =
            findDescendantById(R.id.tv_add_custom_bg, view) as TextView?
                ?: throw NullPointerException("Missing required view with ID: " + view.resources.getResourceName(R.id.tv_add_custom_bg))
        val videoDuration =
            findDescendantById(R.id.video_duration, view) as TextView?
                ?: throw NullPointerException("Missing required view with ID: " + view.resources.getResourceName(R.id.video_duration))
        return AddBackgroundItemBinding(view as FrameLayout, ivImageBg, videoDuration)
    }

    override fun bindItem(binding: ViewBinding, item: LocalMedia, position: Int) {
        binding as AddBackgroundItemBinding
        item as LocalMedia
        val ivImageBg = binding.ivImageBg
        Glide.with(getAppContext()).load(item.path).transition(DrawableTransitionOptions.withCrossFade())
            .apply(RequestOptions()).into(ivImageBg)
        if (MediaUtils.isVideo(item.mimeType)) {
            binding.videoDuration.show()
            // The code treats duration as milliseconds and divides it down to whole seconds for
            // formatElapsedTime. For example, 75999 becomes 75 and shows as 01:15.
            binding.videoDuration.text = DateUtils.formatElapsedTime(item.duration.toLong() / 1000)
        } else {
            // The label is hidden for non-video items. If a binding is reused, it then does not
            // keep an earlier video's duration.
            binding.videoDuration.hide()
        }
    }
}
